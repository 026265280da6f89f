/*
 * Pins the exact output of LogMasker under Robolectric, whose ShadowLog captures android.util.Log
 * calls by tag. The cases fix the masking itself, for example "ab12" becoming "a*1*", and how the
 * string builders handle null and empty input. They also check that the log helpers write nothing
 * for empty or null text but log the masked value that logErrorWithMessage is given.
 */
package app.log.mask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogMaskerTest {
    @Test
    public void maskSensitiveMasksEverySecondMatchedCharacter() {
        assertEquals("a*1*", LogMasker.maskSensitive("ab12"));
        assertEquals("a.*c", LogMasker.maskSensitive("a.bc"));
        // A one-character input comes back as a single asterisk.
        assertEquals("*", LogMasker.maskSensitive("x"));
        assertNull(LogMasker.maskSensitive(null));
        assertEquals("", LogMasker.maskSensitive(""));
    }

    @Test
    public void buildAndJoin() {
        assertEquals("ab12", LogMasker.buildMessage("ab12", false));
        assertEquals("a*1*", LogMasker.buildMessage("ab12", true));
        // Here null becomes an empty string, whereas maskSensitive returns null for it.
        assertEquals("", LogMasker.buildMessage(null, true));
        assertEquals("id=a*1*", LogMasker.joinMasked("id=", "ab12"));
        assertEquals("id=", LogMasker.joinMasked("id=", null));
    }

    @Test
    public void logsUnderTheTagUnlessEmpty() {
        LogMasker.logError("T", "");
        LogMasker.logInfo("T", null);
        LogMasker.logErrorWithMessage("T", "", null);
        assertTrue(ShadowLog.getLogsForTag("T").isEmpty());

        LogMasker.logError("T", "e");
        LogMasker.logInfo("T", "i");
        // An empty second argument does not stop the call; the masked third argument is what gets
        // logged.
        LogMasker.logErrorWithMessage("T", "", "ab12");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("T");
        assertEquals(3, logs.size());
        assertEquals(Log.ERROR, logs.get(0).type);
        assertEquals("e", logs.get(0).msg);
        assertEquals(Log.INFO, logs.get(1).type);
        assertEquals("i", logs.get(1).msg);
        assertEquals("a*1*", logs.get(2).msg);
    }
}
