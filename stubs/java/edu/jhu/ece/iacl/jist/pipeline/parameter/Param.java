// Stand-in for JIST, the host program, which no registry serves.
package edu.jhu.ece.iacl.jist.pipeline.parameter;

public abstract class Param<T> {

	protected T value;

	public void setMandatory(boolean mandatory) {}

	public T getValue() {
		return value;
	}

	public void setValue(T value) {
		this.value = value;
	}
}
