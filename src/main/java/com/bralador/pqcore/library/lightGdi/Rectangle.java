package com.bralador.pqcore.library.lightGdi;

// An int rectangle; right = x + width, bottom = y + height.
public class Rectangle {
	private int m_nX;
	private int m_nY;
	private int m_nWidth;
	private int m_nHeight;

	public Rectangle() {
	}

	public Rectangle(int x, int y, int width, int height) {
		m_nX = x;
		m_nY = y;
		m_nWidth = width;
		m_nHeight = height;
	}

	// Packed as four signed 16-bit fields, from the high word down: x, y, width, height.
	public Rectangle(long lPacked) {
		this((short) (lPacked >> 48), (short) (lPacked >> 32), (short) (lPacked >> 16), (short) lPacked);
	}

	public int getX() {
		return m_nX;
	}

	public int getY() {
		return m_nY;
	}

	public int getWidth() {
		return m_nWidth;
	}

	public int getHeight() {
		return m_nHeight;
	}

	public int getRight() {
		return m_nX + m_nWidth;
	}

	public int getBottom() {
		return m_nY + m_nHeight;
	}

	public void setX(int x) {
		m_nX = x;
	}

	public void setY(int y) {
		m_nY = y;
	}

	public void setWidth(int width) {
		m_nWidth = width;
	}

	public void setHeight(int height) {
		m_nHeight = height;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Rectangle)) {
			return false;
		}
		Rectangle r = (Rectangle) obj;
		return m_nX == r.m_nX && m_nY == r.m_nY && m_nWidth == r.m_nWidth && m_nHeight == r.m_nHeight;
	}

	@Override
	public int hashCode() {
		return ((m_nX * 31 + m_nY) * 31 + m_nWidth) * 31 + m_nHeight;
	}

	@Override
	public Rectangle clone() {
		return new Rectangle(m_nX, m_nY, m_nWidth, m_nHeight);
	}
}
