/*
 * Presents one selected sound, lets the user preview it through the player held in
 * ConstantsActivity, and installs it as the default ringtone, notification sound, alarm or a
 * contact's ringtone. Each install option stops playback. On API 23 and later it stores its type
 * in pendingPermissionType and checks system-settings, storage and, for contacts, contacts access
 * before calling copyToRingtoneFile; onRequestPermissionsResult resumes the same type once access
 * is granted. copyToRingtoneFile writes the raw resource into the Ringtones folder and calls
 * applyRingtoneTo, which registers the file with MediaStore, keeps the returned URI in insertedUri
 * and dispatches on the type, with a contact assignment finishing in onActivityResult. A native
 * banner is requested first, the plain banner only when it fails, and an interstitial is shown
 * after a default sound is set.
 */
package com.calnerio.main;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.calnerio.oldtelephoneringtones.R;
import com.calnerio.other.CircularSeekBarHelper;
import com.calnerio.other.ConstantsActivity;
import com.calnerio.other.RingtoneApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SoundOptions extends AppCompatActivity
{
    ImageButton backButton;
    ImageButton shareButton;
    TextView titleView;
    CheckBox loopCheckBox;
    RelativeLayout setAsRingtoneLayout;
    RelativeLayout setAsNotificationLayout;
    RelativeLayout setAsAlarmLayout;
    RelativeLayout setAsContactLayout;
    ImageView infoIcon;
    /**
     * Raw resource chosen by copyToRingtoneFile: ConstantsActivity.selectedSoundRes when nonzero,
     * otherwise the entry of RingtoneApplication.ringtoneSoundIds at selectedOrder.
     */
    int resourceId;
    /**
     * Target file in ringtoneDir named after the selected sound; set by copyToRingtoneFile and
     * read by applyRingtoneTo, so applyRingtoneTo must not run before a copy has set it.
     */
    File ringtoneFile;
    Uri mediaUri;
    /**
     * updateCurrentTime writes the formatted playback position here.
     */
    public TextView currentTimeView;
    TextView totalTimeView;
    ImageView playPauseButton;
    /**
     * Forwarded as the was_get_content_intent extra when applyRingtoneTo opens the editor for type
     * 5; defaults to false.
     */
    public boolean wasGetContentIntent;
    /**
     * Loaded from the ShouldShowRateDialog preference with default 1; 0 makes showRateDialog
     * return at once.
     */
    int shouldShowRateDialog;
    /**
     * MediaStore row created by applyRingtoneTo. setAsRingtone, setAsNotification, setAsAlarm and
     * the contact update in onActivityResult all point at this URI, so they depend on
     * applyRingtoneTo having run first.
     */
    Uri insertedUri;
    CircularSeekBarHelper seekBarHelper;
    /**
     * Resolved from the external storage root when the activity object is constructed;
     * copyToRingtoneFile creates the folder on demand.
     */
    File ringtoneDir = new File(Environment.getExternalStorageDirectory()+"/Ringtones");
    FrameLayout bannerContainer;
    private AdView adView;
    /**
     * Prepared in onCreate but loaded only from the native ad loader's failure callback.
     */
    AdRequest.Builder bannerAdRequest;
    /**
     * Only the latest native ad is kept: the loaded callback destroys the previous one before
     * replacing it, and onDestroy destroys the last.
     */
    private UnifiedNativeAd nativeAd;
    private InterstitialAd interstitialAd;
    AdRequest.Builder interstitialRequest;
    FrameLayout nativeBannerContainer;
    private AdRequest.Builder nativeAdRequest;
    /**
     * Every asset view is registered before setNativeAd is called at the end. Optional assets
     * that the ad lacks are hidden. Body and call to action use INVISIBLE and keep their space,
     * while the rest use GONE and collapse.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set the media view.
        adView.setMediaView((MediaView) adView.findViewById(R.id.native_banner_ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.native_banner_ad_headline));
        adView.setBodyView(adView.findViewById(R.id.native_banner_ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.native_banner_ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.native_banner_ad_icon));
        adView.setPriceView(adView.findViewById(R.id.native_banner_ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.native_banner_ad_stars));
        adView.setStoreView(adView.findViewById(R.id.native_banner_ad_store));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // Media content is set for every ad, since the media view is not among the optional assets
        // handled below.
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // Optional assets are hidden when the ad does not provide them.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // With no icon the media view is forced visible so the ad still shows an image.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
            adView.getMediaView().setVisibility(View.VISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);

    }

    /**
     * Install type awaiting a permission answer: 1 ringtone, 2 notification, 3 alarm, 4 contact.
     * The click handlers set it before checking permissions so onRequestPermissionsResult can
     * resume the right action.
     */
    int pendingPermissionType=0;

    public void copyToRingtoneFile(int type){
        // Example: with selectedSoundRes 0 and selectedOrder 3 the resource is
        // ringtoneSoundIds[3]; any nonzero selectedSoundRes takes precedence over the position.
        resourceId = ConstantsActivity.selectedSoundRes==0 ? RingtoneApplication.ringtoneSoundIds[ConstantsActivity.selectedOrder] : ConstantsActivity.selectedSoundRes;
        InputStream in;
        if(!ringtoneDir.exists())
            ringtoneDir.mkdirs();
        // If the chosen id is missing from the resources, the stream is opened from the positional
        // id instead.
        try{
            in = getResources().openRawResource(resourceId);
        }
        catch(Resources.NotFoundException e){
            // fall back to the sound at the selected position
            in = getResources().openRawResource(RingtoneApplication.ringtoneSoundIds[ConstantsActivity.selectedOrder]);
        }
        // The name comes straight from selectedName, so two sounds with the same name share one
        // file and the second reuses the first's copy.
        ringtoneFile = new File(ringtoneDir, (ConstantsActivity.selectedName)+".mp3");
        // New file: copied in 1024-byte chunks until read returns -1; a 2500-byte resource reads
        // 1024, 1024, then 452. Only a complete copy reaches applyRingtoneTo. An IOException or
        // OutOfMemoryError shows a toast and registers nothing.
        if(!ringtoneFile.exists()){
            try{
                OutputStream out =new FileOutputStream(ringtoneFile);
                byte[] bytes=new byte[1024];
                int length;
                while((length=in.read(bytes, 0, bytes.length))!=-1)
                    out.write(bytes,0,length);
                in.close();
                out.close();
                applyRingtoneTo(type);
            }
            catch(IOException e){
                Toast.makeText(this, "Error, please try again.", Toast.LENGTH_SHORT).show();
            }
            catch(OutOfMemoryError e){
                Toast.makeText(this, "Error, not enough space.", Toast.LENGTH_SHORT).show();
            }
        }
        else{
            // Existing file: the bytes already on disk are reused and the unneeded stream is
            // closed. Any MediaStore row whose DATA column matches this path is deleted so that
            // applyRingtoneTo inserts a single fresh row. A failure here is ignored and the apply
            // step still runs.
            try{
                in.close();
                mediaUri=MediaStore.Audio.Media.getContentUriForPath(ringtoneFile.getAbsolutePath());
                getContentResolver().delete(mediaUri, MediaStore.MediaColumns.DATA+"=?", new String[]{ringtoneFile.getAbsolutePath()});
            }
            catch(Exception e){}
            applyRingtoneTo(type);
        }
    }

    /**
     * Registers ringtoneFile with MediaStore, then acts on type: 1, 2 and 3 set the matching
     * system default, 4 opens the contact picker and 5 opens the editor activity. Any other value
     * only inserts the row. Precondition: ringtoneFile is set and exists, as copyToRingtoneFile
     * ensures before calling.
     */
    public void applyRingtoneTo(int type){
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA,ringtoneFile.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE,ConstantsActivity.selectedName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
        values.put(MediaStore.MediaColumns.SIZE, ringtoneFile.length());
        // The row is flagged as ringtone, notification and alarm together whatever the type, so
        // the sound is offered in all three kinds of system picker.
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        values.put(MediaStore.Audio.Media.IS_PODCAST, false);
        // MediaStore picks the internal or external audio table from the path; a path under the
        // external storage root, as ringtoneDir is, maps to the external table.
        mediaUri = MediaStore.Audio.Media.getContentUriForPath(ringtoneFile.getAbsolutePath());
        insertedUri = getContentResolver().insert(mediaUri, values);
        switch(type){
            case 1:setAsRingtone(); break;
            case 2:setAsNotification(); break;
            case 3:setAsAlarm(); break;
            // The editor receives the file path itself as the intent data and is started with
            // request code 1, which onActivityResult does not handle.
            case 5:
                String filename = ringtoneFile.getAbsolutePath();
                try{
                    Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse(filename));
                    intent.putExtra("was_get_content_intent",wasGetContentIntent);
                    intent.setClassName(getPackageName(), "com.calnerio.wRingdroid.RingdroidEditActivity");
                    startActivityForResult(intent, 1);
                }
                catch(Exception e){
                    Log.i("exc","e="+e);
                }
                break;
            // The assignment completes in onActivityResult under request code 199, using the
            // insertedUri stored just above.
            case 4:
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
                startActivityForResult(intent, 199);
                break;
        }
    }

    /**
     * Writing the system default needs the write-settings access checked by the click handlers.
     * Any Throwable, such as a refused write, is reported by a toast instead of ending the
     * activity. The interstitial appears only if it has already finished loading.
     */
    public void setAsAlarm(){
        try{
            RingtoneManager.setActualDefaultRingtoneUri(this,RingtoneManager.TYPE_ALARM, insertedUri);
            Toast.makeText(this, ConstantsActivity.selectedName + " is set as your default alarm ringtone.", Toast.LENGTH_SHORT).show();
            if(interstitialAd.isLoaded())
                interstitialAd.show();
        }
        catch(Throwable e){
            Toast.makeText(this, "Error occurred, please try again.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as setAsAlarm, for the notification default.
     */
    public void setAsNotification(){
        try{
            RingtoneManager.setActualDefaultRingtoneUri(this,RingtoneManager.TYPE_NOTIFICATION, insertedUri);
            Toast.makeText(this, ConstantsActivity.selectedName + " is set as your default notification sound.", Toast.LENGTH_SHORT).show();
            if(interstitialAd.isLoaded())
                interstitialAd.show();
        }
        catch(Throwable e){
            Toast.makeText(this, "Error occurred, please try again.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles only the contact picker's result under code 199; a cancel or any other request code
     * changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        if(requestCode == 199)
        {
            getIntent();
            if(resultCode == RESULT_OK){
                try {
                    // Creating Content Values
                    Uri contactData = intent.getData();
                    String rawContactId = contactData.getLastPathSegment();
                    String[] PROJECTION = new String[] {ContactsContract.RawContacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER,};
                    // The id and display name come from the first row; the id builds the contact
                    // URI whose CUSTOM_RINGTONE is set to insertedUri.
                    Cursor cur = getContentResolver().query(contactData, PROJECTION, null, null, null);
                    cur.moveToFirst();
                    String id = cur.getString(cur.getColumnIndexOrThrow(ContactsContract.RawContacts._ID));
                    String name = cur.getString(cur.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
                    Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, id);
                    cur.close();
                    ContentValues values = new ContentValues();
                    values.put(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, rawContactId);
                    values.put(ContactsContract.CommonDataKinds.Phone.CUSTOM_RINGTONE,insertedUri.toString());
                    getContentResolver().update(uri, values, null, null);
                    Toast.makeText(this, ConstantsActivity.selectedName + " is set as contact ringtone for: " + name,Toast.LENGTH_LONG).show();
                    // The rate dialog is offered only after a successful contact assignment. Any
                    // failure in this block, such as an empty cursor or a null URI, is only
                    // logged.
                    showRateDialog();
                }catch (Exception ex) {
                    Log.e("Exceptiion", ex+"");
                }
            }
        }
    }

    /**
     * Returns to MainActivity the same way the back button does, reordering an existing instance
     * to the front and stopping preview playback.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        stopPlayback();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_option_screen);
        // Read once here; showRateDialog and its "Rate now" button keep this copy in step
        // afterwards.
        shouldShowRateDialog = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("ShouldShowRateDialog", 1);
        setAsRingtoneLayout = (RelativeLayout) findViewById(R.id.setAsRingtoneLayout);
        setAsNotificationLayout = (RelativeLayout) findViewById(R.id.setAsNotificationLayout);
        setAsAlarmLayout = (RelativeLayout) findViewById(R.id.setAsAlarmLayout);
        setAsContactLayout = (RelativeLayout) findViewById(R.id.setAsContactRingtoneLayout);
        infoIcon = (ImageView) findViewById(R.id.infoRingtoneDialog);
        backButton = (ImageButton) findViewById(R.id.backButton);
        shareButton = (ImageButton) findViewById(R.id.shareButton);
        titleView = (TextView) findViewById(R.id.titleText);
        currentTimeView = (TextView) findViewById(R.id.seekBar_currentTime);
        totalTimeView = (TextView) findViewById(R.id.seekBar_totalTime);
        loopCheckBox = (CheckBox)findViewById(R.id.loopCheckBox);
        nativeBannerContainer = (FrameLayout) findViewById(R.id.nativeBannerPlaceSoundOptions);
        // Hidden until the native ad loader delivers an ad.
        nativeBannerContainer.setVisibility(View.GONE);
        playPauseButton = (ImageView) findViewById(R.id.playPauseButton);
        playPauseButton.setImageDrawable(getResources().getDrawable(R.drawable.play_image));
        seekBarHelper = (CircularSeekBarHelper) findViewById(R.id.seekBarHelper);
        titleView.setText(ConstantsActivity.selectedName);
        // A throwaway player is created only to read the duration in milliseconds for the total
        // time label, then released. It uses the positional id, not selectedSoundRes.
        MediaPlayer player = MediaPlayer.create(this, RingtoneApplication.ringtoneSoundIds[ConstantsActivity.selectedOrder]);
        long totalDuration = player.getDuration();
        totalTimeView.setText("" + ConstantsActivity.formatDuration(totalDuration));
        player.release();
        currentTimeView.setText("0:00");
        seekBarHelper.stopUpdating();
        backButton.setOnClickListener(v -> {
            Intent intent = new Intent(SoundOptions.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            stopPlayback();
            finish();
        });
        playPauseButton.setOnClickListener(v -> {
            // The toggle follows the shared isPlaying flag, so a sound already playing through
            // ConstantsActivity counts as playing here.
            if(!ConstantsActivity.isPlaying){
                playPauseButton.setImageDrawable(getResources().getDrawable(R.drawable.pause_image));
                startPlayback();
            }
            else{
                playPauseButton.setImageDrawable(getResources().getDrawable(R.drawable.play_image));
                ConstantsActivity.stopPlayback();
                currentTimeView.setText("0:00");
                seekBarHelper.stopUpdating();
                seekBarHelper.setProgress(0);
            }
        });
        // loopEnabled is read by startPlayback for later starts; a player that is already running
        // is updated at once.
        loopCheckBox.setOnCheckedChangeListener((CompoundButton view, boolean isChecked) -> {
            if(isChecked){
                loopEnabled=true;
                if(ConstantsActivity.isPlaying)
                    ConstantsActivity.player.setLooping(true);
            }
            else{
                loopEnabled=false;
                if (ConstantsActivity.isPlaying)
                    ConstantsActivity.player.setLooping(false);
            }
        });
        // The four install handlers share one order: stop playback, then on API 23 and later
        // record the type and require write-settings access, storage access and, for contacts,
        // contacts access. Each missing permission prompts and returns. The write-settings prompt
        // opens system settings with no callback, so the user taps again afterwards; the storage
        // and contacts prompts resume through onRequestPermissionsResult. Below API 23 the copy
        // runs directly.
        setAsRingtoneLayout.setOnClickListener(v -> {
            stopPlayback();
            if(Build.VERSION.SDK_INT>22){
                pendingPermissionType = 1;
                if (!ConstantsActivity.canWriteSettings(SoundOptions.this)) {
                    showWriteSettingsDialog();
                    return;
                }
                if(ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_DENIED) {
                    requestStoragePermission();
                    return;
                }
            }
            copyToRingtoneFile(1);
        });
        setAsNotificationLayout.setOnClickListener(v -> {
            stopPlayback();
            if(Build.VERSION.SDK_INT>22){
                pendingPermissionType = 2;
                if (!ConstantsActivity.canWriteSettings(SoundOptions.this)) {
                    showWriteSettingsDialog();
                    return;
                }
                if(ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_DENIED) {
                    requestStoragePermission();
                    return;
                }
            }
            copyToRingtoneFile(2);
        });
        setAsAlarmLayout.setOnClickListener(v -> {
            stopPlayback();
            if(Build.VERSION.SDK_INT>22){
                pendingPermissionType = 3;
                if (!ConstantsActivity.canWriteSettings(SoundOptions.this)) {
                    showWriteSettingsDialog();
                    return;
                }
                if(ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_DENIED) {
                    requestStoragePermission();
                    return;
                }
            }
            copyToRingtoneFile(3);
        });
        setAsContactLayout.setOnClickListener(v -> {
            stopPlayback();
            if(Build.VERSION.SDK_INT>22){
                pendingPermissionType = 4;
                if (!ConstantsActivity.canWriteSettings(SoundOptions.this)) {
                    showWriteSettingsDialog();
                    return;
                }
                if(ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_DENIED) {
                    requestStoragePermission();
                    return;
                }
                // Contacts access is checked last, so the storage prompt and its resumption for
                // type 4 come first.
                if(ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_CONTACTS)==PackageManager.PERMISSION_DENIED) {
                    requestContactsPermission();
                    return;
                }
            }
            copyToRingtoneFile(4);
        });
        infoIcon.setOnClickListener(v -> {
            stopPlayback();
            AlertDialog.Builder builder = new AlertDialog.Builder(SoundOptions.this);
            builder.setTitle("Info");
            builder.setMessage("If ringtone you set does not work, check in your default app(Calling app, Messaging app,etc) if it has it's own ringtone settings. This app can change system settings but it cannot change app specific settings. You might have to manually set the ringone within your Messaging/Calling/Alarm app settings depending on which ringtone you set. Once you click on set ringtone, we will set default ringtone, the ringtone file is copied on your phone storage in \"Ringtones\" folder");
            builder.setPositiveButton(android.R.string.ok, (dialog, id) -> dialog.dismiss());
            // Opens system sound settings with request code 0, which onActivityResult ignores.
            builder.setNegativeButton("Sound Settings", (dialog, id) -> {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_SOUND_SETTINGS);
                startActivityForResult(intent, 0);
            });
            builder.show();
        });
        // Shares a text message naming the sound and linking to this package's Play Store page.
        shareButton.setOnClickListener(v -> {
            stopPlayback();
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "" +getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_TEXT,"I like sound: "+ConstantsActivity.selectedName+" It's from  "+getString(R.string.app_name)+ ". Check it out, it's free on Play store.https://play.google.com/store/apps/details?id=" + getPackageName() );
            startActivity(Intent.createChooser(intent, "Share on"));
        });
        bannerContainer = (FrameLayout) findViewById(R.id.bannerPlaceSoundOptions);
        adView = (AdView) findViewById(R.id.adViewMenu);
        bannerAdRequest = new AdRequest.Builder();
        // Setting "npa" to "1" asks AdMob for non-personalized ads when
        // ConstantsActivity.adsPersonalized is false; the native and interstitial requests below
        // repeat this.
        if(!ConstantsActivity.adsPersonalized){
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            bannerAdRequest.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        // The banner container becomes visible only when a banner actually loads, and is hidden on
        // failure.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // hide the banner when it could not be loaded
                bannerContainer.setVisibility(View.GONE);
            }
            @Override
            public void onAdClicked() {

            }
            @Override
            public void onAdOpened() {

            }
            @Override
            public void onAdLoaded() {
                bannerContainer.setVisibility(View.VISIBLE);
            }
        });
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.AdMobNativeBannerId));
        builder.forUnifiedNativeAd(nativeAd -> {
            // OnUnifiedNativeAdLoadedListener implementation.
            if (SoundOptions.this.nativeAd != null) {
                SoundOptions.this.nativeAd.destroy();
            }
            SoundOptions.this.nativeAd = nativeAd;
            // Inflated without a parent; the container is cleared before adding, so repeated loads
            // do not stack views.
            View view = LayoutInflater.from(SoundOptions.this).inflate(R.layout.native_ad_banner, null);
            populateNativeAdView(nativeAd, (UnifiedNativeAdView) view.findViewById(R.id.native_banner_ad_view));
            nativeBannerContainer.removeAllViews();
            nativeBannerContainer.addView(view);
            nativeBannerContainer.setVisibility(View.VISIBLE);
        });
        // Video assets in the native ad start muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions.Builder adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions);
        builder.withNativeAdOptions(adOptions.build());
        // The plain banner is requested only from here, so it serves as the fallback when no
        // native ad is available.
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // fall back to the regular banner
                nativeBannerContainer.setVisibility(View.GONE);
                adView.loadAd(bannerAdRequest.build());
            }
        });
        AdLoader adLoader = builder.build();
        nativeAdRequest = new AdRequest.Builder();
        if(!ConstantsActivity.adsPersonalized) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            nativeAdRequest.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        adLoader.loadAd(nativeAdRequest.build());


        //Initializing interstitial ad;
        interstitialAd = new InterstitialAd(this);
        // The ad unit id comes from the string resources, as does the native unit id above.
        interstitialAd.setAdUnitId(getString(R.string.AdMobInterstitialId));
        interstitialRequest = new AdRequest.Builder();
        if(!ConstantsActivity.adsPersonalized) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            interstitialRequest.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) { //load failed
            }
            @Override
            public void onAdClosed() {
                // Requesting a new interstitial on close keeps one ready for the next default that
                // is set.
                interstitialAd.loadAd(interstitialRequest.build());//request the next interstitial
            }
            @Override
            public void onAdOpened() {
            }
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClicked() {

            }
        });
        interstitialAd.loadAd(interstitialRequest.build());//load it first time.
        interstitialAd.loadAd(interstitialRequest.build());
    }

    /**
     * Stops the shared player so it does not outlive the screen, then releases both ad objects.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ConstantsActivity.stopPlayback();
        if (nativeAd != null)
            nativeAd.destroy();
        adView.destroy();
        ConstantsActivity.pendingRefresh = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // pendingRefresh is true only while this screen is between onResume and onPause.
        ConstantsActivity.pendingRefresh = false;
        stopPlayback();
    }

    /**
     * Resumes the install stored in pendingPermissionType once a permission is granted. Code 200
     * comes from requestStoragePermission and 203 from requestContactsPermission. A denial, or a
     * cancelled request that yields empty arrays, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 200://(ENABLE_PERMISSION_WRITE_EXTERNAL_STORAGE)
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0&& grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    switch (pendingPermissionType) {
                        case 1:
                            copyToRingtoneFile(1);
                            break;
                        case 2:
                            copyToRingtoneFile(2);
                            break;
                        case 3:
                            copyToRingtoneFile(3);
                            break;
                        case 4:
                            // A contact assignment also needs contacts access, so a storage grant
                            // chains into the contacts request while that access is missing; its
                            // grant then arrives under 203.
                            if(ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_CONTACTS)==PackageManager.PERMISSION_DENIED)
                                requestContactsPermission();
                            else
                                copyToRingtoneFile(4);
                            break;
                    }
                break;
            case 203://(ENABLE_PERMISSION_WRITE_CONTACTS)
                if (grantResults.length > 0&& grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    copyToRingtoneFile(4);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ConstantsActivity.pendingRefresh = true;
    }

    public void setAsRingtone(){
        try{
            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, insertedUri);
            Toast.makeText(this, ConstantsActivity.selectedName + " is set as your default ringtone", Toast.LENGTH_SHORT).show();
            if(interstitialAd.isLoaded())
                interstitialAd.show();
        }
        catch(Throwable e){
            Toast.makeText(this, "Error occurred, please try again.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shown at most once per activity instance, because the in-memory flag is set to 0 after show.
     * Only "Rate now" stores 0 in preferences, so after "No, thanks" a new SoundOptions instance
     * reads 1 and may offer it again. Without a network connection no dialog appears.
     */
    public void showRateDialog(){
        if(shouldShowRateDialog==0) return;
        if(!ConstantsActivity.isNetworkAvailable()) return;
        stopPlayback();
        AlertDialog.Builder builder = new AlertDialog.Builder(SoundOptions.this);
        builder.setTitle("Rate "+getString(R.string.app_name));
        builder.setMessage("If you enjoy using this app, would you mind taking a moment to rate it? It only takes a few seconds. Thank you for your other!");
        builder.setPositiveButton("Rate now", (dialog, id) -> {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
            editor.putInt("ShouldShowRateDialog", 0);
            editor.commit();
            shouldShowRateDialog = 0;
            dialog.dismiss();
        });
        builder.setNegativeButton("No, thanks", (dialog, id) -> dialog.dismiss());
        builder.show();
        shouldShowRateDialog = 0;
    }

    /**
     * Asks for contacts access under code 203, first explaining why in a dialog when the system
     * says a rationale should be shown. Does nothing if access is already granted.
     */
    public void requestContactsPermission() {
        if (ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_DENIED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.WRITE_CONTACTS))
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(SoundOptions.this);
                builder.setTitle(R.string.enablePermission);
                builder.setMessage(R.string.contactPermission);
                builder.setPositiveButton(android.R.string.ok, (dialog, id) -> ActivityCompat.requestPermissions(SoundOptions.this,new String[]{Manifest.permission.WRITE_CONTACTS}, 203));
                builder.setNegativeButton(android.R.string.no, (dialog, id) -> dialog.dismiss());
                builder.show();
            }
            else
                ActivityCompat.requestPermissions(SoundOptions.this, new String[]{Manifest.permission.WRITE_CONTACTS}, 203);
        }
    }


    /**
     * Sends the user to this app's modify-system-settings page. The grant is not reported back, so
     * the install must be started again afterwards.
     */
    public void showWriteSettingsDialog(){
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(new ContextThemeWrapper(this,R.style.AppTheme));
        builder.setTitle("Allow access");
        builder.setMessage("To set ringtones this app needs permission to modify system settings");
        builder.setPositiveButton("SETTINGS", (dialog, id) -> {
            try
            {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
            catch (ActivityNotFoundException e)
            {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        });
        builder.setNegativeButton("NOT NOW", (dialog, id) -> dialog.dismiss());
        builder.show();
    }

    /**
     * Storage counterpart of requestContactsPermission, using request code 200.
     */
    public void requestStoragePermission(){
        if (ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_DENIED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.enablePermission);
                builder.setMessage(R.string.writeStoragePermission);
                builder.setPositiveButton(android.R.string.ok,(dialog, id) -> ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},200));
                builder.setNegativeButton(android.R.string.no, (dialog, id) -> dialog.dismiss());
                builder.show();
            }
            else
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
        }
    }

    /**
     * Shared by the loop checkbox and startPlayback, and kept across plays.
     */
    boolean loopEnabled = false;

    /**
     * Stops the shared player first, so only one preview plays at a time. It then creates a new
     * player from the positional id and starts seek bar updates. Any failure is only logged.
     */
    public void startPlayback() {
        try {
            ConstantsActivity.stopPlayback();
            ConstantsActivity.player = MediaPlayer.create(this, RingtoneApplication.ringtoneSoundIds[ConstantsActivity.selectedOrder]);
            ConstantsActivity.player.start();
            ConstantsActivity.isPlaying = true;
            seekBarHelper.startUpdating();
            // Looping is applied after start, from the checkbox state at that moment.
            if(loopEnabled)
                ConstantsActivity.player.setLooping(true);
            ConstantsActivity.player.setOnCompletionListener((player -> {
                // When looping is on, the controls and the player are left as they are.
                if(loopEnabled)//looping, nothing to reset
                    return;
                // At the natural end the controls return to their stopped state and the finished
                // player is released.
                try{    //reset the play button and the progress display
                    currentTimeView.setText("0:00");
                    playPauseButton.setImageDrawable(getResources().getDrawable(R.drawable.play_image));
                    seekBarHelper.setProgress(0);
                    seekBarHelper.stopUpdating();
                    ConstantsActivity.isPlaying = false;
                    ConstantsActivity.player.stop();
                    ConstantsActivity.player.release();
                }
                catch(Exception e){ Log.e("Exception",""+e);}
            }));
        }
        catch (Exception e) { Log.e("Exception", ""+e);}
    }

    /**
     * The play image is reset in every case; the time, progress and shared player only when
     * something is playing.
     */
    public void stopPlayback() {
        playPauseButton.setImageDrawable(getResources().getDrawable(R.drawable.play_image));
        if (ConstantsActivity.isPlaying) {
            ConstantsActivity.stopPlayback();
            currentTimeView.setText("0:00");
            seekBarHelper.stopUpdating();
            seekBarHelper.setProgress(0);
        }
    }

    /**
     * Called while playback runs, so ConstantsActivity.player must be non-null. The position is in
     * milliseconds and is formatted like the total time label.
     */
    public void updateCurrentTime() {
        long currentTime = ConstantsActivity.player.getCurrentPosition();
        //Updating sound duration on seekBar
        currentTimeView.setText(""+ConstantsActivity.formatDuration(currentTime));
    }
}
