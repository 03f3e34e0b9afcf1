/*
 * Data holder for one ringtone row: its order, the play and pause icon resource ids, the sound
 * resource id and the display name. The constructor passes each value through its setter. name and
 * order are also public fields, so they can be written directly.
 */
package com.calnerio.other;

public class RingtoneItem {
  private int pauseIconRes;
  /**
   * Raw sound resource passed to MediaPlayer.create when the row is played.
   */
  private int soundRes;
  private int playIconRes;
  public String name;
  public int order;

  public RingtoneItem(int order, int playIconRes, int pauseIconRes, int soundRes, String name) {
    setSoundRes(soundRes);
    setOrder(order);
    setPlayIconRes(playIconRes);
    setPauseIconRes(pauseIconRes);
    setName(name);
  }

  public int getSoundRes() {
    return soundRes;
  }

  public void setSoundRes(int soundRes) {
    this.soundRes = soundRes;
  }

  public void setName(String name) {
    this.name = name;
  }

  public int getOrder() {
    return order;
  }

  public void setOrder(int order) {
    this.order = order;
  }

  public int getPlayIconRes() {
    return playIconRes;
  }

  public void setPlayIconRes(int playIconRes) {
    this.playIconRes = playIconRes;
  }

  public int getPauseIconRes() {
    return pauseIconRes;
  }

  public void setPauseIconRes(int pauseIconRes) {
    this.pauseIconRes = pauseIconRes;
  }

  public String getName() {
    return name;
  }
}
