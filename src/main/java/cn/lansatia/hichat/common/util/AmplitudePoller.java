/*
 * Runnable that calls pollAmplitude on its owner, but only while the shared VoiceRecorder instance
 * reports recording.
 */
package cn.lansatia.hichat.common.util;

/**
 * 录音过程中定时轮询 VoiceRecorder 的振幅
 */
class AmplitudePoller implements Runnable {
	private final VoiceRecorder owner;
	
	AmplitudePoller(VoiceRecorder owner) 
	{
		this.owner = owner;
	}
	
	@Override
	public void run() {
		// 仍在录音时继续轮询
		if (VoiceRecorder.instance.isRecording())
		{
			owner.pollAmplitude();
		}
	}
}
