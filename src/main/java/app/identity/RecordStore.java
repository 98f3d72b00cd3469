/*
 * Keeps identifier records as text in two files under the app's files directory. New records are
 * appended to the primary file, and rotate moves the oldest of them into the backup file.
 * recordCount covers both files; the constructor seeds it by counting a fixed marker in each file.
 * The count drives isEmpty and isFull, with 100 as the full threshold.
 */
package app.identity;

import android.content.Context;
import android.text.TextUtils;

import apkmanager.stringen.v1.Ha6d11575;

import java.io.File;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordStore {
    private final File primaryFile;
    private final File backupFile;
    private int recordCount;

    public RecordStore(Context context, String fileName) {
        this.primaryFile = new File(context.getFilesDir(), fileName);
        this.backupFile = new File(context.getFilesDir(), fileName + Ha6d11575._se_v1("").intern());
        int primaryCount = this.countEntries(this.primaryFile);
        int backupCount = this.countEntries(this.backupFile);
        this.recordCount = primaryCount + backupCount;
    }

    /**
     * Returns how many times the marker occurs, so a file without the marker counts as zero.
     */
    private int countEntries(File file) {
        String content = FileUtils.readText(file);
        int count = 0;
        int index = 0;
        while ((index = content.indexOf(Ha6d11575._se_v1("").intern(), index)) != -1) {
            ++count;
            ++index;
        }
        return count;
    }

    /**
     * Returns the offset just past the limit-th marker, or just past the last marker if there are
     * fewer; with no marker it returns 0. For example, with limit 3 and markers at 4, 9 and 15,
     * the result is 16.
     */
    private int offsetOfEntries(String content, int limit) {
        int index = 0;
        int count = 0;
        while (true) {
            int next = content.indexOf(Ha6d11575._se_v1("").intern(), index);
            if (next == -1) {
                return index;
            }
            ++count;
            index = next + 1;
            if (count >= limit) {
                return index;
            }
        }
    }

    private void appendLine(String entry) {
        FileUtils.writeText(this.primaryFile, entry, true);
    }

    /**
     * Joins the non-empty value, the start time, the end time and the encoded extras with a
     * separator, then swaps the trailing separator for a terminator. A record with none of these
     * yields an empty string. A JSONException drops only the extras.
     */
    private String formatRecord(IdResult result) {
        StringBuilder sb = new StringBuilder();
        String separator = Ha6d11575._se_v1("").intern();
        if (!TextUtils.isEmpty(result.getValue())) {
            sb.append(result.getValue());
            sb.append(separator);
        }
        if (result.getStartTime() != null) {
            sb.append(result.getStartTime());
            sb.append(separator);
        }
        if (result.getEndTime() != null) {
            sb.append(result.getEndTime());
            sb.append(separator);
        }
        if (result.getExtras() != null && result.getExtras().size() > 0) {
            try {
                JSONObject json = new JSONObject();
                for (Map.Entry entry : (Set<Map.Entry>) result.getExtras().entrySet()) {
                    json.put((String) entry.getKey(), entry.getValue());
                }
                sb.append(Codec.encode(json.toString()));
                sb.append(separator);
            } catch (JSONException ignored) {
            }
        }
        if (sb.length() > 0) {
            sb.setLength(sb.length() - 1);
            sb.append(Ha6d11575._se_v1("").intern());
        }
        return sb.toString();
    }

    /**
     * The count goes up even when the formatted line is empty.
     */
    public void addRecord(IdResult result) {
        String line = this.formatRecord(result);
        this.appendLine(line);
        ++this.recordCount;
    }

    public boolean isEmpty() {
        return this.recordCount <= 0;
    }

    public boolean isFull() {
        return this.recordCount >= 100;
    }

    /**
     * Only the backup file is emptied. Its entry count is subtracted, so recordCount then reflects
     * the primary file alone.
     */
    public void trimOldest() {
        int removed = this.countEntries(this.backupFile);
        FileUtils.writeText(this.backupFile, "", false);
        this.recordCount -= removed;
    }

    public void clear() {
        this.primaryFile.delete();
        this.backupFile.delete();
        this.recordCount = 0;
    }

    /**
     * If the backup already holds more than 50 entries, it is returned unchanged. Otherwise enough
     * leading primary entries are moved to bring the backup up to 100. For example, with 30 in the
     * backup, up to 70 are moved. recordCount stays the same because entries only move between
     * files.
     */
    public String rotate() {
        int backupCount = this.countEntries(this.backupFile);
        String backupContent = FileUtils.readText(this.backupFile);
        if (backupCount > 50) {
            return backupContent;
        }
        String primaryContent = FileUtils.readText(this.primaryFile);
        int splitPoint = this.offsetOfEntries(primaryContent, 100 - backupCount);
        String combined = backupContent + primaryContent.substring(0, splitPoint);
        FileUtils.writeText(this.backupFile, combined, false);
        FileUtils.writeText(this.primaryFile, primaryContent.substring(splitPoint), false);
        return combined;
    }
}
