/*
 * Moves an integer from x1 toward x2 by a given number of units per call and never goes past x2.
 */
package com.lannolor.kisser.game;

public class Interpolation
{
	private int _x1, _x2, _ix, _dx, _rest;

	public void initInterpolation ( int x1, int x2 )
	{
		_x1 = x1;
		_x2 = x2;
		_dx = Math.abs(x2-x1);
		_rest = 0;
		_ix = _x1;
	}

	
	/**
	 * Example: from 10 to 13, step 2 gives 12, then 14, which is clamped to 13.
	 */
	public int nextInterpolatedPos ( int step )
	{
		int planInc = 0;
	    if (_x1 != _x2)
		{
			for( int i=0; i<step; i++ )
			{
			    _rest += _dx;
			    planInc = _x1<_x2 ? planInc+1:planInc-1;
			}

			_ix += planInc;


			if (_x1 > _x2)	{	if (_ix < _x2) _ix = _x2;	} //Opposite direction
			else			{	if (_ix > _x2) _ix = _x2;	}

		    return _ix;
  	        }else return _x1;
	}
	
	
}
