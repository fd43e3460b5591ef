package com.bralador.pqandroid.fragment.base;

import java.util.ArrayDeque;

/**
 * 최대 크기가 정해진 스택. 가득 찬 상태에서 넣으면 가장 오래된 항목을 버린다.
 */
public class LimitedSizeStack<T>
{
	private final int m_nMaxSize;
	private final ArrayDeque<T> m_deque = new ArrayDeque<T>();

	public LimitedSizeStack(int nMaxSize)
	{
		m_nMaxSize = nMaxSize;
	}

	public void push(T item)
	{
		m_deque.push(item);

		if (m_deque.size() > m_nMaxSize)
		{
			m_deque.removeLast();
		}
	}

	/** 비어 있으면 null. */
	public T pop()
	{
		return m_deque.poll();
	}

	public boolean isEmpty()
	{
		return m_deque.isEmpty();
	}
}
