/*
 * Stand-in for the iflytek speech SDK (not served): recognizer parameter names.
 */
package com.iflytek.cloud;

public class SpeechConstant {

    /** "-1": the app writes the audio itself with writeAudio. */
    public static final String AUDIO_SOURCE = "audio_source";
}
