/*
 * Checks formatDuration: it truncates to whole seconds (999 ms gives 0:00) and pads only the
 * seconds, so 3725000 ms gives 1:2:05.
 */
package com.calnerio.other;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ConstantsActivityTest extends AppTest {
  @Test
  public void formatDurationPadsOnlyTheSeconds() {
    assertEquals("0:00", ConstantsActivity.formatDuration(999));
    assertEquals("1:05", ConstantsActivity.formatDuration(65_000));
    assertEquals("10:00", ConstantsActivity.formatDuration(600_000));
    assertEquals("1:2:05", ConstantsActivity.formatDuration(3_725_000));
  }
}
