/*
 * Robolectric tests of the per-sound options screen, opened through open() the way the main screen
 * does. Two fake content providers stand in for the media store and contacts. Setting a sound as
 * ringtone, notification, alarm or contact ringtone is checked by the rows and values those
 * providers receive. Permission requests are answered through grant(), and dialogs are matched by
 * title and pressed through press(); both idle the looper so posted handlers run. Playback is
 * checked through the shared ConstantsActivity player and the play button's drawable.
 */
package com.calnerio.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.calnerio.oldtelephoneringtones.R;
import com.calnerio.other.AppTest;
import com.calnerio.other.CircularSeekBarHelper;
import com.calnerio.other.ConstantsActivity;
import com.calnerio.other.RingtoneViewHolder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class SoundOptionsTest extends AppTest {
  /** The phone's media provider as a legacy-storage phone has it: it keeps rows with their path. */
  public static class MediaProvider extends ContentProvider {
    /**
     * Static so that the test can read what the provider instance stored. Rows are keyed by ids
     * from nextId in insertion order. onCreate clears the rows, but nextId keeps counting.
     */
    static final Map<Long, ContentValues> rows = new LinkedHashMap<>();
    static long nextId;

    @Override public boolean onCreate() { rows.clear(); return true; }
    /**
     * Queries always return null, so a reader of this provider gets no cursor.
     */
    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
    @Override public String getType(Uri uri) {
      ContentValues row = rows.get(ContentUris.parseId(uri));
      // The MIME type comes from the row whose id ends the uri, or is null for an unknown id.
      return row == null ? null : row.getAsString(MediaStore.MediaColumns.MIME_TYPE);
    }
    @Override public Uri insert(Uri uri, ContentValues values) {
      // The values are copied, so later changes by the caller leave the stored row as it was.
      rows.put(++nextId, new ContentValues(values));
      return ContentUris.withAppendedId(uri, nextId);
    }
    @Override public int delete(Uri uri, String selection, String[] args) {
      int before = rows.size();
      // Removes every row whose DATA path equals the first selection argument and returns how many
      // went, so args must hold at least one value.
      rows.values().removeIf(row -> row.getAsString(MediaStore.MediaColumns.DATA).equals(args[0]));
      return before - rows.size();
    }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
  }

  /** The phone's contacts provider: it answers the picked contact and takes its update. */
  public static class ContactsProvider extends ContentProvider {
    static Uri updated;
    static ContentValues values;

    @Override public boolean onCreate() { return true; }
    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
      MatrixCursor cursor = new MatrixCursor(projection);
      // Every query answers this one row, so the projection must have exactly three columns for
      // the values to fit.
      cursor.addRow(new Object[] {"7", "Ann", "1"});
      return cursor;
    }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
      // Keeps the last update's uri and values for the test to read.
      updated = uri;
      ContactsProvider.values = values;
      return 1;
    }
  }

  private SoundOptions options;

  /** Opens the sound options of a row as the main screen does. */
  private SoundOptions open(int position) {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    RecyclerView list = main.findViewById(R.id.main_recclerView);
    ((RingtoneViewHolder) list.findViewHolderForAdapterPosition(position)).moreOptionsLayout.performClick();
    Intent intent = shadowOf(main).getNextStartedActivity();
    // The started intent carries the row's data, so the screen shows that row's sound.
    options = Robolectric.buildActivity(SoundOptions.class, intent).setup().get();
    return options;
  }

  private String text(int id) {
    return ((TextView) options.findViewById(id)).getText().toString();
  }

  private int playImage() {
    return drawableRes(((ImageView) options.findViewById(R.id.playPauseButton)).getDrawable());
  }

  private void grant(String permission, int requestCode) {
    // Checks that the screen asked for exactly this permission with this code, then grants it and
    // replays the result callback.
    ShadowActivity.PermissionsRequest request = shadowOf(options).getLastRequestedPermission();
    assertEquals(requestCode, request.requestCode);
    assertEquals(permission, request.requestedPermissions[0]);
    shadowOf(app).grantPermissions(permission);
    options.onRequestPermissionsResult(requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
    idleFor(0);
  }

  /** The dialog on screen, after checking its title. */
  private AlertDialog dialog(String title) {
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    // The title is read from the appcompat alert title view.
    assertEquals(title, ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    return dialog;
  }

  /** Presses a dialog's button; the dialog hands the press on through the main looper. */
  private static void press(AlertDialog dialog, int button) {
    dialog.getButton(button).performClick();
    idleFor(0);
  }

  @Test
  public void screenPlaysStopsAndLoopsTheSound() {
    open(2);
    assertEquals("Old Phone 3", text(R.id.titleText));
    // The total time is the fake 1250 ms duration put through formatDuration.
    assertEquals(ConstantsActivity.formatDuration(SOUND_MS), text(R.id.seekBar_totalTime));
    assertEquals(R.drawable.play_image, playImage());

    options.findViewById(R.id.playPauseButton).performClick();
    assertEquals(R.drawable.pause_image, playImage());
    assertTrue(ConstantsActivity.player.isPlaying());
    // At 1100 ms the position is past one second, so the time reads 0:01 and the ring has moved.
    idleFor(1100);
    assertEquals("0:01", text(R.id.seekBar_currentTime));
    CircularSeekBarHelper ring = options.findViewById(R.id.seekBarHelper);
    assertTrue(ring.getProgress() > 0);
    options.findViewById(R.id.playPauseButton).performClick();
    assertEquals(R.drawable.play_image, playImage());
    // A second press stops rather than pauses: the time resets to 0:00 and the shared flag clears.
    assertEquals("0:00", text(R.id.seekBar_currentTime));
    assertFalse(ConstantsActivity.isPlaying);

    ((CheckBox) options.findViewById(R.id.loopCheckBox)).setChecked(true);
    options.findViewById(R.id.playPauseButton).performClick();
    assertTrue(ConstantsActivity.player.isLooping());
    // Looping keeps playback going past the 1250 ms end.
    idleFor(SOUND_MS + 200);
    assertTrue(ConstantsActivity.isPlaying);
    assertEquals(R.drawable.pause_image, playImage());
    ((CheckBox) options.findViewById(R.id.loopCheckBox)).setChecked(false);
    // Clearing the box turns looping off on the live player, so the next end stops playback and
    // resets the time.
    assertFalse(ConstantsActivity.player.isLooping());
    idleFor(SOUND_MS);
    assertFalse(ConstantsActivity.isPlaying);
    assertEquals(R.drawable.play_image, playImage());
    assertEquals("0:00", text(R.id.seekBar_currentTime));

    options.findViewById(R.id.playPauseButton).performClick();
    // Back brings the main screen to the front, stops playback and finishes this screen.
    options.findViewById(R.id.backButton).performClick();
    Intent back = shadowOf(options).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
    assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
    assertFalse(ConstantsActivity.isPlaying);
    assertTrue(options.isFinishing());

    // The system back press leads to the same main screen.
    open(0).onBackPressed();
    assertEquals(MainActivity.class.getName(), shadowOf(options).getNextStartedActivity().getComponent().getClassName());
    assertTrue(options.isFinishing());
  }

  @Test
  public void setsTheSoundAsRingtoneNotificationAndAlarm() {
    Robolectric.setupContentProvider(MediaProvider.class, "media");
    AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
    // With write-settings refused, the first attempt shows a dialog that leads to this app's
    // system settings page.
    shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
    open(4);
    options.findViewById(R.id.setAsRingtoneLayout).performClick();
    press(dialog("Allow access"), DialogInterface.BUTTON_POSITIVE);
    Intent settings = shadowOf(options).getNextStartedActivity();
    assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
    assertEquals(Uri.parse("package:" + app.getPackageName()), settings.getData());

    shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    options.findViewById(R.id.setAsRingtoneLayout).performClick();
    // Granting storage with code 200 lets the sound be copied under Ringtones and added to the
    // media provider as a ringtone row.
    grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, 200);
    File copy = new File(Environment.getExternalStorageDirectory(), "Ringtones/Old Phone 5.mp3");
    assertTrue(copy.length() > 0);
    assertEquals(1, MediaProvider.rows.size());
    ContentValues row = MediaProvider.rows.values().iterator().next();
    assertEquals(copy.getAbsolutePath(), row.getAsString(MediaStore.MediaColumns.DATA));
    assertTrue(row.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
    // The default ringtone becomes the uri the insert returned, which the screen keeps as
    // insertedUri.
    assertEquals(options.insertedUri, RingtoneManager.getActualDefaultRingtoneUri(options, RingtoneManager.TYPE_RINGTONE));
    assertEquals("Old Phone 5 is set as your default ringtone", ShadowToast.getTextOfLatestToast());

    options.findViewById(R.id.setAsNotificationLayout).performClick();
    // Setting the notification sound leaves a single row and reuses the same uri.
    assertEquals(1, MediaProvider.rows.size());
    assertEquals(options.insertedUri, RingtoneManager.getActualDefaultRingtoneUri(options, RingtoneManager.TYPE_NOTIFICATION));
    options.findViewById(R.id.setAsAlarmLayout).performClick();
    assertEquals(options.insertedUri, RingtoneManager.getActualDefaultRingtoneUri(options, RingtoneManager.TYPE_ALARM));
    assertEquals("Old Phone 5 is set as your default alarm ringtone.", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void setsAContactRingtoneThenAsksForARatingOnce() {
    Robolectric.setupContentProvider(MediaProvider.class, "media");
    Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
    open(1);
    options.findViewById(R.id.setAsContactRingtoneLayout).performClick();
    // The storage grant resumes the contact action, which then asks for the contacts.
    grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, 200);
    // Contacts write access uses code 203, after which the screen starts a contact pick with code
    // 199.
    grant(Manifest.permission.WRITE_CONTACTS, 203);
    ShadowActivity.IntentForResult pick = shadowOf(options).getNextStartedActivityForResult();
    assertEquals(199, pick.requestCode);
    assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

    Uri contact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7");
    // Returning the contact uri as the pick result makes the screen write insertedUri as that
    // contact's custom ringtone.
    shadowOf(options).receiveResult(pick.intent, SoundOptions.RESULT_OK, new Intent().setData(contact));
    assertEquals(contact, ContactsProvider.updated);
    assertEquals(options.insertedUri.toString(), ContactsProvider.values.getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE));
    assertEquals("Old Phone 2 is set as contact ringtone for: Ann", ShadowToast.getTextOfLatestToast());

    // A rating dialog follows the contact ringtone. Accepting it opens the store page and stores 0
    // under ShouldShowRateDialog.
    press(dialog("Rate " + options.getString(R.string.app_name)), DialogInterface.BUTTON_POSITIVE);
    assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), shadowOf(options).getNextStartedActivity().getData());
    assertEquals(0, PreferenceManager.getDefaultSharedPreferences(app).getInt("ShouldShowRateDialog", 1));
    // Dialogs are reset so an old dialog cannot be found. With the flag at 0, the new screen's
    // showRateDialog shows none.
    ShadowDialog.reset();
    open(1).showRateDialog();
    assertNull(ShadowDialog.getLatestDialog());
  }

  @Test
  public void infoDialogAndShare() {
    open(3);
    options.findViewById(R.id.infoRingtoneDialog).performClick();
    // The positive button only closes the Info dialog, while the negative one opens the sound
    // settings.
    press(dialog("Info"), DialogInterface.BUTTON_POSITIVE);
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
    options.findViewById(R.id.infoRingtoneDialog).performClick();
    press(dialog("Info"), DialogInterface.BUTTON_NEGATIVE);
    assertEquals(Settings.ACTION_SOUND_SETTINGS, shadowOf(options).getNextStartedActivity().getAction());

    options.findViewById(R.id.shareButton).performClick();
    // Sharing wraps a text/plain intent in a chooser, and its text begins with the sound's title.
    Intent share = shadowOf(options).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("text/plain", share.getType());
    assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("I like sound: Old Phone 4"));
  }
}
