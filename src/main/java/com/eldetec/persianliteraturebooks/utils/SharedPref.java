/*
 * Wraps the private "setting" preferences file with overloaded pairs per key: the one-argument
 * form stores a value, and the no-argument form reads it back with a default. Every write goes
 * through one shared Editor and ends with apply. The new value is therefore visible to getters
 * immediately, while the disk write happens in the background. Reading a key with a different type
 * than it was stored under throws ClassCastException.
 */
package com.eldetec.persianliteraturebooks.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {

    private SharedPreferences sharedPreferences;
    /**
     * One editor is reused for every write. Each setter applies immediately, so no half-finished
     * edit is carried into the next call.
     */
    private SharedPreferences.Editor editor;

    public SharedPref(Context context){
        sharedPreferences = context.getSharedPreferences("setting",Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * Removes every key in "setting". Afterwards each getter returns its default; for example,
     * fontSize() returns 18.
     */
    public void clear(){
        editor.clear();
        editor.apply();
    }

    public void setToken(String token) {
        editor.putString("user_token", token);
        editor.apply();
    }
    public String getToken() {
        // Returns an empty string when no token has been stored.
        return sharedPreferences.getString("user_token","");
    }
    public void firstRun(boolean first) {
        editor.putBoolean("first", first);
        editor.apply();
    }
    /**
     * Reads false until firstRun(true) has been stored.
     */
    public boolean firstRun() {
        return sharedPreferences.getBoolean("first",false);
    }

    /**
     * Six boolean flags follow, one key per book name. Each reads false until it is set.
     */
    public void fanniBook10(boolean boo) {
        editor.putBoolean("fanniBook10", boo);
        editor.apply();
    }
    public boolean fanniBook10() {
        return sharedPreferences.getBoolean("fanniBook10",false);
    }
    public void fanniBook11(boolean boo) {
        editor.putBoolean("fanniBook11", boo);
        editor.apply();
    }
    public boolean fanniBook11() {
        return sharedPreferences.getBoolean("fanniBook11",false);
    }
    public void fanniBook12(boolean boo) {
        editor.putBoolean("fanniBook12", boo);
        editor.apply();
    }
    public boolean fanniBook12() {
        return sharedPreferences.getBoolean("fanniBook12",false);
    }
    public void publicBook10(boolean boo) {
        editor.putBoolean("publicBook10", boo);
        editor.apply();
    }
    public boolean publicBook10() {
        return sharedPreferences.getBoolean("publicBook10",false);
    }
    public void publicBook11(boolean boo) {
        editor.putBoolean("publicBook11", boo);
        editor.apply();
    }
    public boolean publicBook11() {
        return sharedPreferences.getBoolean("publicBook11",false);
    }
    public void publicBook12(boolean boo) {
        editor.putBoolean("publicBook12", boo);
        editor.apply();
    }
    public boolean publicBook12() {
        return sharedPreferences.getBoolean("publicBook12",false);
    }

    public void tempLevel(int level) {
        editor.putInt("tempLevel", level);
        editor.apply();
    }
    public int tempLevel() {
        // Reads 0 when unset.
        return sharedPreferences.getInt("tempLevel",0);
    }

    public void fontFace(String font) {
        editor.putString("fontFace", font);
        editor.apply();
    }
    public String fontFace() {
        // Defaults to the same text as Const.YEKAN.
        return sharedPreferences.getString("fontFace","\u06cc\u06a9\u0627\u0646");
    }
    public void fontSize(int size) {
        editor.putInt("fontSize", size);
        editor.apply();
    }
    public int fontSize() {
        // Defaults to 18 when no size has been stored.
        return sharedPreferences.getInt("fontSize",18);
    }
    public void detailsId(int id) {
        editor.putInt("detailsId", id);
        editor.apply();
    }
    public int detailsId() {
        // detailsId, levelId and lessonId each read 0 until they are set.
        return sharedPreferences.getInt("detailsId",0);
    }
    public void levelId(int id) {
        editor.putInt("levelId", id);
        editor.apply();
    }
    public int levelId() {
        return sharedPreferences.getInt("levelId",0);
    }
    public void lessonId(int id) {
        editor.putInt("lessonId", id);
        editor.apply();
    }
    public int lessonId() {
        return sharedPreferences.getInt("lessonId",0);
    }
    public void lastPage(String page) {
        editor.putString("lastPage", page);
        editor.apply();
    }
    public String lastPage() {
        // Defaults to "main" when nothing has been stored.
        return sharedPreferences.getString("lastPage","main");
    }
    public void typeBooks(String type) {
        editor.putString("typeBooks", type);
        editor.apply();
    }
    public String typeBooks() {
        // typeBooks and summery both read an empty string until set.
        return sharedPreferences.getString("typeBooks","");
    }
    public void summery(String summery) {
        editor.putString("summery", summery);
        editor.apply();
    }
    public String summery() {
        return sharedPreferences.getString("summery","");
    }

}
