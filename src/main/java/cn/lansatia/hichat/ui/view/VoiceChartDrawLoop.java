/*
 * Background loop that redraws the surface about every 100 ms until its running flag is false.
 */
package cn.lansatia.hichat.ui.view;

class VoiceChartDrawLoop implements Runnable
{
	final VoiceChartSurfaceView surfaceView;
	
	VoiceChartDrawLoop(VoiceChartSurfaceView surfaceView)
	{
		this.surfaceView = surfaceView;
	}
	
	public void run()
	{
		while (true)
		{
			if (!surfaceView.running)
				return;
			surfaceView.drawFrame();
			try
			{
				Thread.sleep(100L);
			}
			catch (InterruptedException e)
			{
				// Interruption is only printed; the loop stops on the running flag alone.
				e.printStackTrace();
			}
			
		}
		
	}
	
}
