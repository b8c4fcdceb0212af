/*
 * Runnable that drives an HControlChart: it runs every 100 ms, adds at most one value per second
 * and redraws on every run. In live mode the value is volumeSum/maxVolume; for example, 0.5/1.0
 * adds 0.5 and reports 125 to the listener. In replay mode it adds recorded values in order, then
 * zeros once they run out. The volume sums reset after each added value.
 */
package cn.lansatia.hichat.ui.view;

class ChartUpdater implements Runnable
{
	final HControlChart chart;
	
	ChartUpdater(HControlChart chart)
	{
		this.chart = chart;
	}
	
	public void run()
	{
		// add one value to the chart per second, redraw every 100 ms
		if (System.currentTimeMillis() - chart.lastUpdateTime >= 1000L)
		{
			if (chart.isReplay)
			{
				if ((chart.recordedValues != null) && (chart.recordedValues.size() > chart.replayIndex))
				{
					chart.addValue(((Float) chart.recordedValues.get(chart.replayIndex)).floatValue());
					chart.replayIndex++;
				}
				else
				{
					chart.addValue(0.0F);
				}
			}
			else
			{
				chart.addValue(chart.volumeSum / chart.maxVolume);
				if ((chart.volumeSum > 0.0F) && (chart.valueChangeListener != null))
				{
					chart.valueChangeListener.onValue((int) (chart.volumeSum / chart.maxVolume * 250.0F));
				}
			}
			chart.lastUpdateTime = System.currentTimeMillis();
			chart.volumeSum = 0.0F;
			chart.peakVolume = 0.0F;
		}
		chart.invalidate();
		chart.handler.postDelayed(this, 100L);
	}
}
