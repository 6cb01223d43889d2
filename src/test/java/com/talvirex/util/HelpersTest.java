/*
 * Checks small helpers: HoyoString's replace, split and chat text cleanup; HoyoUtil's level-based
 * logging and its file listing printed to System.out; and the alipay Result parser.
 */
package com.talvirex.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

import talvirex.sdk.android.alipay.Result;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void hoyoStringReplacesSplitsAndFilters() {
        assertEquals("a+b+c", HoyoString.replace("a-b-c", "-", "+"));
        // A null or empty replacement deletes every match, and an empty target leaves the text
        // untouched.
        assertEquals("abc", HoyoString.replace("a-b-c", "-", null));
        assertEquals("abc", HoyoString.replace("a-b-c", "-", ""));
        assertEquals("a--b--c", HoyoString.replace("a-b-c", "-", "--"));
        assertEquals("abc", HoyoString.replace("abc", "", "+"));
        // Unlike String.split, this keeps the empty field after the last comma, giving three
        // parts.
        assertArrayEquals(new String[] {"a", "b", ""}, HoyoString.split("a,b,", ','));
        // Tabs, carriage returns and line feeds are removed, while other characters, Chinese
        // included, stay.
        assertEquals("你好abc", HoyoString.reverseChattingContent("你好\ta\r\nb\nc"));
    }

    @Test
    public void showLogWritesAtItsLevelAndFileListWalksTheTree() throws Exception {
        HoyoUtil.showLog(HoyoUtil.LEVEL_ERROR, "HelpersTest", "e");
        HoyoUtil.showLog(HoyoUtil.LEVEL_DEBUG, "HelpersTest", "d");
        HoyoUtil.showLog(HoyoUtil.LEVEL_INFO, "HelpersTest", "i");
        // A level outside the known ones writes nothing, so only three entries appear.
        HoyoUtil.showLog(9, "HelpersTest", "none");
        List<LogItem> logs = ShadowLog.getLogsForTag("HelpersTest");
        assertEquals(3, logs.size());
        assertEquals(Log.ERROR, logs.get(0).type);
        assertEquals(Log.DEBUG, logs.get(1).type);
        assertEquals(Log.INFO, logs.get(2).type);

        File dir = temp.newFolder("Res");
        File file = new File(dir, "Map.PNG");
        assertTrue(file.createNewFile());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // System.out is swapped for a UTF-8 buffer to capture the listing, and it is restored in
        // finally even if the walk throws.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            HoyoUtil.refreshFileList(temp.getRoot().getPath());
        } finally {
            System.setOut(console);
        }
        String listed = out.toString("UTF-8");
        assertTrue(listed, listed.contains("dir---" + dir.getAbsolutePath()));
        // Directories are printed with their path as it is, and files with the path lowercased, as
        // Map.PNG shows.
        assertTrue(listed, listed.contains("file---" + file.getAbsolutePath().toLowerCase()));
    }

    @Test
    public void alipayResultGivesStatusAndMemo() {
        // Values are read from the braces after each key; an empty input gives an empty code
        // rather than null.
        Result result = new Result("resultStatus={9000};memo={操作成功};result={partner=1}");
        assertEquals("9000", result.getResultCode());
        assertEquals("操作成功", result.getResult());
        assertEquals("", new Result("").getResultCode());
    }
}
