// Stand-in for audio.tts.url.util.TtsUrls (the maker's TTS URL helper): only the members this app calls.
package audio.tts.url.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import cn.braretec.bece.api.ApiUrls;

public final class TtsUrls {

    private TtsUrls() {
    }

    /**
     * The URL of the server's tts endpoint that speaks text in the given voice.
     */
    public static String build(String text, String voice) {
        try {
            return ApiUrls.baseUrl + "tts?text=" + URLEncoder.encode(text, "UTF-8") + "&voice=" + voice;
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
