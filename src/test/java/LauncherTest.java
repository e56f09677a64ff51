/*
 * Checks what the launcher takes from the settings file under a temporary home: the saved address,
 * whether debug logging is on, and the window placement arithmetic.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.Rectangle;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LauncherTest
{
   @TempDir
   Path dir;

   @Test
   void savedAddressFillsTheFieldAndOtherKeysStay() throws Exception
   {
      TestSupport.home(dir);
      // Goes through the reloading setProperty, so the FX_BROADCAST_ADDRESS line that home wrote
      // is kept; the later assertion checks it is still there.
      new Settings().setProperty(LdrGlobal.SettingsFile, Settings.FX_CLIENT_ADDRESS, "127.0.0.1:8080");

      JTextField field = TestSupport.field(new FXClient(), "SystemAddressInput");
      assertEquals("127.0.0.1:8080", field.getText());
      assertEquals("127.0.0.1", new Settings(LdrGlobal.SettingsFile).getProperty(Settings.FX_BROADCAST_ADDRESS, ""));
   }

   @Test
   void debugLoggingFollowsPrnGenLog() throws Exception
   {
      TestSupport.home(dir);
      assertFalse(new LdrGlobal().getDebugLogging());
      // home wrote a file without PRN_GEN_LOG; deleting it checks that a missing file also leaves
      // logging off.
      Files.delete(Path.of(LdrGlobal.SettingsFile));
      assertFalse(new LdrGlobal().getDebugLogging());
      Files.writeString(Path.of(LdrGlobal.SettingsFile), "PRN_GEN_LOG=prn.log\n");
      assertTrue(new LdrGlobal().getDebugLogging());
   }

   @Test
   void positionCentresOnParentAndClampsToZero()
   {
      Rectangle window = new Rectangle(0, 0, 300, 200);
      // Parent at (100,50), 400x300, window 300x200: 100+(400-300)/2 = 150 and 50+(300-200)/2 =
      // 100.
      assertEquals(new Point(150, 100), LdrGlobal.getMyPosition(new Point(100, 50), new Rectangle(0, 0, 400, 300), window));
      // (100-300)/2 = -100 on both axes, which is clamped to 0.
      assertEquals(new Point(0, 0), LdrGlobal.getMyPosition(new Point(0, 0), new Rectangle(0, 0, 100, 100), window));
   }
}
