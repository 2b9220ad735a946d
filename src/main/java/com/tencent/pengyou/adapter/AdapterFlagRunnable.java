/*
 * Runnable that, when run, sets callEnabled to true on the adapter held by the given
 * ChirpCallClickListener.
 */
package com.tencent.pengyou.adapter;

final class AdapterFlagRunnable implements Runnable
{
	private ChirpCallClickListener chirpListener;

	AdapterFlagRunnable(ChirpCallClickListener chirpListener)
	{
		this.chirpListener = chirpListener;
	}

	@Override
	public final void run()
	{
		this.chirpListener.adapter.callEnabled = true;
	}
}
