package com.privilor.gym_manager.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Builds text in segments, each with its own colour, e.g.
 * getBuilder("在线 ").setForegroundColor(grey).append("5").setForegroundColor(red).create().
 */
public class SpannableStringUtils {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {
        private final SpannableStringBuilder builder = new SpannableStringBuilder();
        /**
         * Where the segment most recently started by getBuilder or append begins.
         */
        private int segmentStart;

        private Builder(CharSequence text) {
            append(text);
        }

        /**
         * Starts a new segment.
         */
        public Builder append(CharSequence text) {
            segmentStart = builder.length();
            builder.append(text);
            return this;
        }

        /**
         * Colours the current segment, the one started by the last getBuilder or append.
         */
        public Builder setForegroundColor(int color) {
            builder.setSpan(new ForegroundColorSpan(color), segmentStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public SpannableStringBuilder create() {
            return builder;
        }
    }
}
