package com.bralador.pqandroid.EBook.pageflip;

public class VectorPoint {
	public float x;
	public float y;

	public VectorPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float distance(VectorPoint other) {
		return (float) Math.hypot(x - other.x, y - other.y);
	}

	public VectorPoint sum(VectorPoint other) {
		return new VectorPoint(x + other.x, y + other.y);
	}

	public VectorPoint sub(VectorPoint other) {
		return new VectorPoint(x - other.x, y - other.y);
	}

	public VectorPoint mult(float f) {
		return new VectorPoint(x * f, y * f);
	}

	public VectorPoint normalize() {
		float fLength = (float) Math.hypot(x, y);
		return fLength == 0 ? new VectorPoint(0, 0) : new VectorPoint(x / fLength, y / fLength);
	}
}
