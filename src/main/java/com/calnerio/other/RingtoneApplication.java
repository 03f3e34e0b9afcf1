/*
 * Keeps app-wide static lookup tables of resource ids that any class can read without an
 * Application instance: one list of raw audio resources and two lists of drawables. All three
 * arrays have 61 entries, so any index from 0 to 60 is valid in each and the same index can be
 * read from all three. The class overrides no Application callbacks, so it does no setup of its
 * own when the process starts.
 */
package com.calnerio.other;

import android.app.Application;

import com.calnerio.oldtelephoneringtones.R;

public class RingtoneApplication extends Application {
    /**
     * Position n-1 holds oldphoneN, so index 0 gives oldphone1 and index 60 gives oldphone61. The
     * final keyword fixes only the array reference; its elements can still be overwritten by any
     * code that holds it.
     */
    public static final int[] ringtoneSoundIds = {
            R.raw.oldphone1,R.raw.oldphone2,R.raw.oldphone3,R.raw.oldphone4,R.raw.oldphone5,R.raw.oldphone6,R.raw.oldphone7,R.raw.oldphone8,R.raw.oldphone9,
            R.raw.oldphone10,R.raw.oldphone11,R.raw.oldphone12,R.raw.oldphone13,R.raw.oldphone14,R.raw.oldphone15,R.raw.oldphone16,R.raw.oldphone17,R.raw.oldphone18,R.raw.oldphone19,
            R.raw.oldphone20,R.raw.oldphone21,R.raw.oldphone22,R.raw.oldphone23,R.raw.oldphone24,R.raw.oldphone25,R.raw.oldphone26,R.raw.oldphone27,R.raw.oldphone28,R.raw.oldphone29,
            R.raw.oldphone30,R.raw.oldphone31,R.raw.oldphone32,R.raw.oldphone33,R.raw.oldphone34,R.raw.oldphone35,R.raw.oldphone36,R.raw.oldphone37,R.raw.oldphone38,R.raw.oldphone39,
            R.raw.oldphone40,R.raw.oldphone41,R.raw.oldphone42,R.raw.oldphone43,R.raw.oldphone44,R.raw.oldphone45,R.raw.oldphone46,R.raw.oldphone47,R.raw.oldphone48,R.raw.oldphone49,
            R.raw.oldphone50,R.raw.oldphone51,R.raw.oldphone52,R.raw.oldphone53,R.raw.oldphone54,R.raw.oldphone55,R.raw.oldphone56,R.raw.oldphone57,R.raw.oldphone58,R.raw.oldphone59,
            R.raw.oldphone60,R.raw.oldphone61
    };
    /**
     * Every entry is the same image_phone drawable, repeated so the array has the same 61-entry
     * length as ringtoneSoundIds and can be read with the same index. The field is not final, so
     * code that reassigns it or writes into it changes what every reader sees afterwards.
     */
    public static int[] phoneImageIds=new int[]{R.drawable.image_phone,R.drawable.image_phone,R.drawable.image_phone,R.drawable.image_phone,R.drawable.image_phone,R.drawable.image_phone
            ,R.drawable.image_phone,R.drawable.image_phone,R.drawable.image_phone,R.drawable.image_phone,R.drawable.image_phone,R.drawable.image_phone,R.drawable.image_phone
            ,R.drawable.image_phone,R.drawable.image_phone,R.drawable.image_phone,R.drawable.image_phone,R.drawable.image_phone,R.drawable.image_phone,R.drawable.image_phone
            ,R.drawable.image_phone,R.drawable.image_phone,R.drawable.image_phone,R.drawable.image_phone,R.drawable.image_phone,R.drawable.image_phone,R.drawable.image_phone
            ,R.drawable.image_phone,R.drawable.image_phone,R.drawable.image_phone,R.drawable.image_phone,R.drawable.image_phone,R.drawable.image_phone,R.drawable.image_phone
            ,R.drawable.image_phone,R.drawable.image_phone,R.drawable.image_phone,R.drawable.image_phone,R.drawable.image_phone,R.drawable.image_phone,R.drawable.image_phone
            ,R.drawable.image_phone,R.drawable.image_phone,R.drawable.image_phone,R.drawable.image_phone,R.drawable.image_phone,R.drawable.image_phone,R.drawable.image_phone
            ,R.drawable.image_phone,R.drawable.image_phone,R.drawable.image_phone,R.drawable.image_phone,R.drawable.image_phone,R.drawable.image_phone,R.drawable.image_phone
            ,R.drawable.image_phone,R.drawable.image_phone,R.drawable.image_phone,R.drawable.image_phone,R.drawable.image_phone,R.drawable.image_phone};
    /**
     * Same shape and length as phoneImageIds, but filled with image_pause. Because each of these
     * two arrays holds a single drawable repeated, the index chooses which slot is read but never
     * which image comes back; for example, index 0 and index 60 both return image_pause.
     */
    public static int[] pauseImageIds=new int[]{R.drawable.image_pause,R.drawable.image_pause,R.drawable.image_pause,R.drawable.image_pause,R.drawable.image_pause,R.drawable.image_pause
            ,R.drawable.image_pause,R.drawable.image_pause,R.drawable.image_pause,R.drawable.image_pause,R.drawable.image_pause,R.drawable.image_pause,R.drawable.image_pause
            ,R.drawable.image_pause,R.drawable.image_pause,R.drawable.image_pause,R.drawable.image_pause,R.drawable.image_pause,R.drawable.image_pause,R.drawable.image_pause
            ,R.drawable.image_pause,R.drawable.image_pause,R.drawable.image_pause,R.drawable.image_pause,R.drawable.image_pause,R.drawable.image_pause,R.drawable.image_pause
            ,R.drawable.image_pause,R.drawable.image_pause,R.drawable.image_pause,R.drawable.image_pause,R.drawable.image_pause,R.drawable.image_pause,R.drawable.image_pause
            ,R.drawable.image_pause,R.drawable.image_pause,R.drawable.image_pause,R.drawable.image_pause,R.drawable.image_pause,R.drawable.image_pause,R.drawable.image_pause
            ,R.drawable.image_pause,R.drawable.image_pause,R.drawable.image_pause,R.drawable.image_pause,R.drawable.image_pause,R.drawable.image_pause,R.drawable.image_pause
            ,R.drawable.image_pause,R.drawable.image_pause,R.drawable.image_pause,R.drawable.image_pause,R.drawable.image_pause,R.drawable.image_pause,R.drawable.image_pause
            ,R.drawable.image_pause,R.drawable.image_pause,R.drawable.image_pause,R.drawable.image_pause,R.drawable.image_pause,R.drawable.image_pause};
}
