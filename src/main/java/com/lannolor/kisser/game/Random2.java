/*
 * Overrides nextInt(nMax) with the absolute remainder of nextInt() by nMax.
 */
package com.lannolor.kisser.game;

import java.util.Random;

public class Random2 extends Random
{
	public Random2()
	{
		super();
	}

	public Random2(long seed)
	{
		super(seed);
	}

	public int nextInt(int nMax)
	{
		return Math.abs(nextInt() % nMax);
	}
}
