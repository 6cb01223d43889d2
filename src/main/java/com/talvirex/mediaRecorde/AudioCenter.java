/*
 * Records microphone sound as 16-bit mono PCM at 8000 Hz on a background thread, then returns it
 * behind a 44-byte WAV header, and plays such data through a static AudioTrack. recordPcmAudio
 * must come before getPcmData: the first starts the thread, and the second stops it, joins it and
 * releases the recorder. The record thread and the caller share isRecording and pcmData, and
 * playback keeps at most one track in audioTrack.
 */
package com.talvirex.mediaRecorde;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 语音聊天：从麦克风录制16位单声道PCM，取出时加上WAV头；播放这样的WAV数据。
 */
public class AudioCenter {
    private static final String TAG = "AudioCenter";
    private static final int SAMPLE_RATE = 8000;
    private static final int WAV_HEADER_SIZE = 44;

    private static AudioCenter instance = null;

    private AudioRecord audioRecord;
    private Thread recordThread;
    /**
     * Written by the caller's thread and read by the record loop; volatile lets the loop see the
     * false set in getPcmData and end.
     */
    private volatile boolean isRecording = false;
    /**
     * Filled only by the record thread and read after join, so no write can race the copy. It is
     * not cleared when a take ends, so its bytes stay until the next recordPcmAudio.
     */
    private ByteArrayOutputStream pcmData = new ByteArrayOutputStream();

    private AudioTrack audioTrack;

    public static AudioCenter share() {
        if (instance == null) {
            instance = new AudioCenter();
        }
        return instance;
    }

    /**
     * 开始录音，录音在自己的线程里进行，直到getPcmData
     */
    public void recordPcmAudio() {
        if (isRecording) {
            return;
        }
        final int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        pcmData.reset();
        audioRecord.startRecording();
        // Set before the thread starts, otherwise its loop would test false and end at once.
        isRecording = true;
        recordThread = new Thread() {
            public void run() {
                byte[] buffer = new byte[bufferSize];
                while (isRecording) {
                    int read = audioRecord.read(buffer, 0, buffer.length);
                    // read returns 0 or a negative error code when it gets nothing, so only
                    // positive counts are appended.
                    if (read > 0) {
                        pcmData.write(buffer, 0, read);
                    }
                }
            }
        };
        recordThread.start();
    }

    /**
     * 停止录音，返回录到的声音（WAV：44字节头 + PCM）
     */
    public byte[] getPcmData() {
        // With no take running the recorder is left alone, and the last take's bytes are wrapped
        // again, or an empty body if there were none.
        if (recordThread != null) {
            isRecording = false;
            try {
                // The loop may be blocked in read; join waits for that read to return and the loop
                // to end before the recorder is stopped and released.
                recordThread.join();
            } catch (InterruptedException e) {
                Log.e(TAG, "record thread interrupted");
            }
            recordThread = null;
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        }
        byte[] pcm = pcmData.toByteArray();
        byte[] wav = new byte[WAV_HEADER_SIZE + pcm.length];
        writeWavHeader(wav, pcm.length);
        System.arraycopy(pcm, 0, wav, WAV_HEADER_SIZE, pcm.length);
        return wav;
    }

    /**
     * Lays a little-endian RIFF header over the first 44 bytes. The RIFF size is 36 plus the data
     * size, which is the total length minus 8 (16036 for 16000 PCM bytes), and the byte rate is
     * 8000 × 2 = 16000.
     */
    private static void writeWavHeader(byte[] wav, int pcmSize) {
        ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(36 + pcmSize).put("WAVEfmt ".getBytes())
                .putInt(16)                 // fmt块大小
                .putShort((short) 1)        // PCM
                .putShort((short) 1)        // 单声道
                .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2)
                .putShort((short) 2)        // 每帧字节数
                .putShort((short) 16)       // 位深
                .put("data".getBytes()).putInt(pcmSize);
    }

    /**
     * 播放WAV数据（跳过44字节头）
     */
    public void playWavAudio(byte[] wavData) {
        stopPlay();
        if (wavData == null || wavData.length <= WAV_HEADER_SIZE) {
            return;
        }
        int pcmSize = wavData.length - WAV_HEADER_SIZE;
        // The static track is sized to exactly the PCM bytes and fed once. Playback assumes the
        // 44-byte header that getPcmData writes.
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, pcmSize, AudioTrack.MODE_STATIC);
        audioTrack.write(wavData, WAV_HEADER_SIZE, pcmSize);
        audioTrack.play();
    }

    public void stopPlay() {
        if (audioTrack != null) {
            audioTrack.stop();
            audioTrack.release();
            audioTrack = null;
        }
    }
}
