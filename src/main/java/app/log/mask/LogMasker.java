/*
 * Builds log text and writes it to Logcat, optionally masking it. The log methods skip empty
 * input, build the text through buildMessage or joinMasked, and hand it to android.util.Log.
 * Masking is done by maskSensitive, which blanks every second character among digits, ASCII
 * letters and the common CJK range, and leaves other characters in place. The class holds no
 * state, so its methods can be called in any order.
 */
package app.log.mask;

import android.text.TextUtils;
import android.util.Log;

import java.util.regex.Pattern;

/**
 * 日志脱敏
 * 
 */
public class LogMasker {
    /**
     * Matched against one character at a time, so in practice it accepts a lone digit, ASCII
     * letter or CJK ideograph; any other character fails the match and is left unmasked.
     */
    public static final Pattern MASK_PATTERN = Pattern.compile("[0-9]*[a-z|A-Z]*[\u4e00-\u9fa5]*");

    private static final int ONE = 1;

    private static final int TWO = 2;

    /**
     * 构建日志消息
     * 
     * @param message 普通消息
     * @param isEncrypt 是否脱敏
     * @return 构建消息
     */
    public static String buildMessage(String message, boolean isEncrypt) {
        // 2 << 8 is 512, used only as the initial capacity, so longer messages still fit. A null
        // or empty message yields an empty string, never null.
        StringBuilder builder = new StringBuilder(2 << 8);

        if (!TextUtils.isEmpty(message)) {
            if (isEncrypt) {
                builder.append(maskSensitive(message));
            } else {
                builder.append(message);
            }
        }

        return builder.toString();
    }

    /**
     * 打印错误信息
     * <p>
     * 不带敏感信息
     *
     * @param tag 标签
     * @param message 普通消息
     */
    public static void logError(String tag, String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Log.e(tag, buildMessage(message, false));
    }

    /**
     * 打印输出信息，不带敏感信息
     * <p>
     * 不带敏感信息
     *
     * @param tag 标签
     * @param message 普通消息
     */
    public static void logInfo(String tag, String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Log.i(tag, buildMessage(message, false));
    }

    /**
     * 打印错误信息
     * <p>
     * 带敏感信息
     *
     * @param tag 标签
     * @param message 普通消息
     * @param sensitive 敏感消息
     */
    public static void logErrorWithMessage(String tag, String message, String sensitive) {
        if (TextUtils.isEmpty(message) && TextUtils.isEmpty(sensitive)) {
            return;
        }
        Log.e(tag, joinMasked(message, sensitive));
    }

    /**
     * Appends the message unchanged and the masked sensitive part directly after it, with no
     * separator; for example "id=" and "ab12" give "id=a*1*".
     */
    public static String joinMasked(String message, String sensitive) {
        StringBuilder builder = new StringBuilder(2 << 8);

        if (!TextUtils.isEmpty(message)) {
            builder.append(message);
        }

        if (!TextUtils.isEmpty(sensitive)) {
            builder.append(maskSensitive(sensitive));
        }
        return builder.toString();
    }

    /**
     * 敏感化处理
     *
     * @param origin 输出信息
     * @return 敏感化后的信息
     */
    public static String maskSensitive(String origin) {
        if (TextUtils.isEmpty(origin)) {
            return origin;
        }

        int len = origin.length();

        // A one-character string is always fully replaced, because the alternating rule below
        // would leave its only character visible.
        if (ONE == len) {
            return String.valueOf('*');
        }

        StringBuilder builder = new StringBuilder(len);
        // index counts only matching characters and starts at 1, so the 1st, 3rd and later odd
        // matches are kept while the 2nd, 4th and later even ones are masked. For "ab-cd" the dash
        // is copied without advancing index, giving "a*-c*".
        int index = ONE;

        for (int i = 0; i < len; i++) {
            char currentChar = origin.charAt(i);
            if (MASK_PATTERN.matcher(String.valueOf(currentChar)).matches()) {
                if (index % TWO == 0) {
                    currentChar = '*';
                }
                index++;
            }

            builder.append(currentChar);
        }

        return builder.toString();
    }

}
