/*
 * Shows a clickable image whose picture follows a lock session: while locked a click starts an
 * unlock through UnlockWithRewardAds, and once unlocked clicks go to the listener given to
 * setOnClickListener. The session is built from layout attributes, choosing a boolean, int or
 * string preference store, or is passed in through initWith. As the session's lock listener the
 * view loads the matching asset image on each change, leaves the session on detach and rejoins on
 * attach, which refreshes the image.
 */
package com.appsflyer.adx.ads.unlock_function;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * This function uses reward ad to control behavior
 */
public class UnlockFunctionImageView extends ImageView implements View.OnClickListener, UnlockFunctionSession.OnLockChangedListener {
    private final String TAG = UnlockFunctionImageView.class.getSimpleName();

    /**
     * Set only by initWith or the attribute constructor; a view built with just a Context needs
     * initWith before its first click, as onClick uses this unchecked.
     */
    private Unlocker unlockWithRewardAds;
    /**
     * Asset file names, not drawable ids, loaded by getBitmapFromAssets on each lock change; the
     * layout attributes title_lock and title_unlock replace them.
     */
    private String imageLock = "unlock";
    private String imageUnlock = "unlocked";
    /**
     * Default unlock length in milliseconds: 1000 × 60 × 60 × 24 = 86,400,000, one day; the
     * section_length attribute overrides it.
     */
    private int sessionLength = 1000 * 60 * 60 * 24;
    private OnClickListener listenerUnlocked;
    private UnlockFunctionSession<?> session;

    public UnlockFunctionImageView(Context context) {
        super(context);
        initButton();
    }

    private String getAttributeValue(AttributeSet attrs, String namespace, String name, String defValue) {
        // Returns defValue when the attribute is absent, since getAttributeValue gives null then.
        return attrs.getAttributeValue(namespace, name) != null ? attrs.getAttributeValue(namespace, name) : defValue;
    }

    private Bitmap getBitmapFromAssets(String fileName) {
        AssetManager assetManager = getContext().getAssets();

        InputStream istr = null;
        Bitmap bitmap = null;
        try {
            istr = assetManager.open(fileName);
            // If the asset cannot be opened the IOException is printed and null is returned, so
            // onLockChanged passes null to setImageBitmap instead of failing.
            bitmap = BitmapFactory.decodeStream(istr);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (istr != null) {
                    istr.close();
                }
            } catch (IOException ignored) {
            }
        }

        return bitmap;
    }

    private SharedPreferences getSharedPreferences(String nameFile) {
        // Without a file_config attribute the app's default preferences are used; otherwise a
        // private file of that name.
        if (nameFile == null) {
            return PreferenceManager.getDefaultSharedPreferences(getContext());
        }

        return getContext().getSharedPreferences(nameFile, Context.MODE_PRIVATE);
    }

    private void initButton() {
        super.setOnClickListener(this);


    }

    public void initWith(UnlockFunctionSession<?> session) {
        this.session = session;
        // Registering notifies at once, so the image shows the session's current state right away.
        session.addOnLockChangedListener(this);
        unlockWithRewardAds = new UnlockWithRewardAds(getContext(), session);
    }

    @Override
    public void onClick(View v) {
        // Locked: start the ad unlock; the session's later unlock reaches onLockChanged, not this
        // method.
        if (unlockWithRewardAds.isLock()) {
            unlockWithRewardAds.unlock();
            Log.wtf(TAG, "onClick: lock");
        } else {
            Log.wtf(TAG, "onClick: unlock");
            if (listenerUnlocked != null)
                listenerUnlocked.onClick(v);
        }
    }

    @Override
    public void onLockChanged(boolean isLock) {
        setImageBitmap(getBitmapFromAssets(isLock ? imageLock : imageUnlock));
    }

    /**
     * Rejoins the session when shown again, taking its current state.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (session != null) {
            session.addOnLockChangedListener(this);
        }
    }

    /**
     * Leaves the session, whose end timer may stay posted for a day, so it does not hold this view.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (session != null) {
            session.removeOnLockChangedListener(this);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Only this view itself becomes the framework click listener; any other listener is kept
        // and called from onClick only while unlocked.
        if (listener == this) {
            super.setOnClickListener(listener);
        } else {
            listenerUnlocked = listener;
        }
    }

    public UnlockFunctionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {


            String file = attrs.getAttributeValue("http://red.com/ui/scheme", "file_config");
            String key = attrs.getAttributeValue("http://red.com/ui/scheme", "key");
            // A missing type means BOOLEAN; an unknown name makes valueOf throw
            // IllegalArgumentException.
            TypeClass typeClass = TypeClass.valueOf(getAttributeValue(attrs, "http://red.com/ui/scheme", "type", TypeClass.BOOLEAN.name()));
            String valueUnlock = getAttributeValue(attrs, "http://red.com/ui/scheme", "value_unlock", null);
            String valueLock = getAttributeValue(attrs, "http://red.com/ui/scheme", "value_lock", null);
            String defaultValue = getAttributeValue(attrs, "http://red.com/ui/scheme", "default_value", null);
            sessionLength = attrs.getAttributeIntValue("http://red.com/ui/scheme", "section_length", sessionLength);
            imageLock = getAttributeValue(attrs, "http://red.com/ui/scheme", "title_lock", imageLock);
            imageUnlock = getAttributeValue(attrs, "http://red.com/ui/scheme", "title_unlock", imageUnlock);

            Log.wtf(TAG, "UnlockFunctionView: " + file);
            SharedPreferences preferences = getSharedPreferences(file);
            UnlockFunctionSession unlockFunctionSession;
            if (typeClass == TypeClass.BOOLEAN) {
                unlockFunctionSession = new BooleanUnlockFunctionSession(preferences, key, sessionLength);
                // The three values replace the built-in ones only when value_lock, value_unlock
                // and default_value are all present; Boolean.parseBoolean reads any text other
                // than "true" (in any case) as false.
                if (!(valueLock == null || valueUnlock == null || defaultValue == null)) {
                    unlockFunctionSession.setValueLock(Boolean.parseBoolean(valueLock));
                    unlockFunctionSession.setValueUnlock(Boolean.parseBoolean(valueUnlock));
                    unlockFunctionSession.setDefaultValue(Boolean.parseBoolean(defaultValue));
                }
            } else if (typeClass == TypeClass.INT) {

                unlockFunctionSession = new IntegerUnlockFunctionSession(preferences, key, sessionLength);
                if (!(valueLock == null || valueUnlock == null || defaultValue == null)) {
                    // Integer.parseInt throws NumberFormatException on non-numeric text.
                    unlockFunctionSession.setValueLock(Integer.parseInt(valueLock));
                    unlockFunctionSession.setValueUnlock(Integer.parseInt(valueUnlock));
                    unlockFunctionSession.setDefaultValue(Integer.parseInt(defaultValue));
                }
            } else {
                // Any type other than BOOLEAN or INT stores the raw strings.
                unlockFunctionSession = new StringUnlockFunctionSession(preferences, key, sessionLength);
                if (!(valueLock == null || valueUnlock == null || defaultValue == null)) {
                    unlockFunctionSession.setValueLock(valueLock);
                    unlockFunctionSession.setValueUnlock(valueUnlock);
                    unlockFunctionSession.setDefaultValue(defaultValue);
                }
            }

            // The session constructor already checked the lock state with its built-in values;
            // registering here notifies again with the attribute values, and the image names read
            // above are already in place.
            unlockFunctionSession.addOnLockChangedListener(this);
            session = unlockFunctionSession;
            unlockWithRewardAds = new UnlockWithRewardAds(getContext(), unlockFunctionSession);
        }

        initButton();
    }
}
