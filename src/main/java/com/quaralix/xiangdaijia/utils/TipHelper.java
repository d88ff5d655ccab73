/*
 * The constructor starts the engine; onInit sets the CHINA locale, marks it ready and replays the
 * single stored text; speak stores text until then, and afterwards plays it, flushing whatever is
 * playing.
 */
package com.quaralix.xiangdaijia.utils;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * 语音播报（TextToSpeech），引擎就绪前的内容就绪后再播
 */
public class TipHelper implements TextToSpeech.OnInitListener {

    private TextToSpeech mTts;
    private boolean mReady;
    private String mPending;

    public TipHelper(Context context) {
        mTts = new TextToSpeech(context.getApplicationContext(), this);
    }

    @Override
    public void onInit(int status) {
        // A failed init leaves mReady false, so every later speak only overwrites the stored text.
        if (status == TextToSpeech.SUCCESS) {
            mTts.setLanguage(Locale.CHINA);
            mReady = true;
            if (mPending != null) {
                speak(mPending);
            }
        }
    }

    public void speak(String text) {
        if (!mReady) {
            mPending = text;
            return;
        }
        mPending = null;
        if (text != null && !text.isEmpty()) {
            mTts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    public void stopSpeak() {
        // Clearing mReady makes speak after shutdown store text instead of calling the shut-down
        // engine.
        mReady = false;
        mPending = null;
        mTts.stop();
        mTts.shutdown();
    }
}
