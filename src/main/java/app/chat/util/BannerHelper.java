/*
 * Records microphone PCM into a WAV file that the caller opens. The constructor sizes and opens an
 * AudioRecord. It then registers a listener that, every framePeriod frames, reads into buffer and
 * appends the bytes to randomAccessFile while state is RECORDING and isActive is set. stop()
 * patches the header's two size fields and closes the file. release() frees the recorder and
 * deletes a file left in READY. The caller sets filePath, randomAccessFile, buffer and the READY
 * and RECORDING states.
 */
package app.chat.util;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.view.View;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records the visitor's voice message into a WAV file: the chat window opens the file and writes
 * its header, this fills it from the microphone while recording, and stop() sets its sizes.
 */
public class BannerHelper {

    /** The rates to try, best first. */
    public static final int[] SAMPLE_RATES = {44100, 22050, 11025, 8000};

    public enum RecorderState {
        INITIALIZING, READY, RECORDING, ERROR, STOPPED
    }

    public RecorderState state;
    public AudioRecord audioRecord;
    public String filePath;
    public RandomAccessFile randomAccessFile;
    public short channels, bitsPerSample;
    public int sampleRate, framePeriod, payloadSize;
    public byte[] buffer;
    public boolean isActive;
    public final View rootLayout;
    public final Activity activity;

    public BannerHelper(int audioSource, int sampleRate, int channelConfig, int audioFormat, View rootLayout, Activity activity) {
        this.rootLayout = rootLayout;
        this.activity = activity;
        this.sampleRate = sampleRate;
        bitsPerSample = (short) (audioFormat == AudioFormat.ENCODING_PCM_16BIT ? 16 : 8);
        channels = (short) (channelConfig == AudioFormat.CHANNEL_IN_MONO ? 1 : 2);
        // a tenth of a second per read
        framePeriod = sampleRate / 10;
        // Two read periods of bytes, raised to the platform minimum if that is larger. Example: at
        // 44100 Hz, 16-bit mono, framePeriod is 4410, so 4410*2*16*1/8 = 17640 bytes.
        int bufferSize = Math.max(framePeriod * 2 * bitsPerSample * channels / 8, AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat));
        try {
            audioRecord = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize);
            // An unsupported rate or source leaves the recorder uninitialized. The throw is caught
            // below, so state ends as ERROR rather than INITIALIZING.
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new IllegalStateException("the microphone did not start");
            }
            audioRecord.setPositionNotificationPeriod(framePeriod);
            audioRecord.setRecordPositionUpdateListener(new AudioRecord.OnRecordPositionUpdateListener() {
                @Override
                public void onPeriodicNotification(AudioRecord recorder) {
                    // The read runs in every state, so audio arriving before recording starts or
                    // while isActive is false is drained and dropped.
                    int read = recorder.read(buffer, 0, buffer.length);
                    if (state == RecorderState.RECORDING && read > 0 && isActive) {
                        try {
                            randomAccessFile.write(buffer, 0, read);
                            // Only bytes actually written are counted, and stop() writes this
                            // total into the header.
                            payloadSize += read;
                        } catch (IOException e) {
                            ChatUtils.logException(e);
                        }
                    }
                }

                @Override
                public void onMarkerReached(AudioRecord recorder) {
                }
            });
            state = RecorderState.INITIALIZING;
        } catch (Exception e) {
            ChatUtils.logException(e);
            state = RecorderState.ERROR;
        }
    }

    /** Stops recording and completes the file's header with the sizes recorded. */
    public void stop() {
        // Every state but RECORDING ends as ERROR. A READY file that never received audio is
        // closed and deleted, so no header-only file remains.
        if (state != RecorderState.RECORDING) {
            if (state == RecorderState.READY && randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                    ChatUtils.logException(e);
                }
                new java.io.File(filePath).delete();
            }
            state = RecorderState.ERROR;
            return;
        }
        audioRecord.stop();
        try {
            randomAccessFile.seek(4);
            // WAV fields are little-endian, so reverseBytes undoes writeInt's big-endian order.
            // The RIFF size is the 44-byte header minus its first 8 bytes, plus the data: 17640
            // data bytes give 17676.
            randomAccessFile.writeInt(Integer.reverseBytes(36 + payloadSize));
            // Offset 40 holds the data chunk's byte count in the 44-byte header.
            randomAccessFile.seek(40);
            randomAccessFile.writeInt(Integer.reverseBytes(payloadSize));
            randomAccessFile.close();
        } catch (IOException e) {
            ChatUtils.logException(e);
            // A failed header write leaves ERROR, so the file is not treated as complete.
            state = RecorderState.ERROR;
            return;
        }
        state = RecorderState.STOPPED;
    }

    /** Frees the microphone; an unfinished recording's file is deleted. */
    public void release() {
        // Stopping first finalizes the header and closes the file before the recorder is freed.
        if (state == RecorderState.RECORDING) {
            stop();
        } else if (state == RecorderState.READY && randomAccessFile != null) {
            try {
                randomAccessFile.close();
            } catch (IOException e) {
                ChatUtils.logException(e);
            }
            new java.io.File(filePath).delete();
        }
        if (audioRecord != null) {
            audioRecord.release();
        }
    }
}
