package com.branolio.importfile.bean;

import java.util.List;

/**
 * The OCR service's answer: {"content":[{"words":"..."}, ...]}, one entry per recognised line.
 */
public class OrcBean {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {
        private String words;

        public String getWords() {
            return words;
        }
    }
}
