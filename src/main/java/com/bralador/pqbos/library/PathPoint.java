package com.bralador.pqbos.library;

// A point of an animation path.
public class PathPoint {
	public float mX;
	public float mY;
}
