import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RunTest
{
   @TempDir
   Path dir;

   private FXClient runWith(String address) throws Exception
   {
      TestSupport.home(dir);
      FXClient client = new FXClient();
      client.setVisible(true);
      JTextField field = TestSupport.field(client, "SystemAddressInput");
      JButton run = TestSupport.field(client, "RunButton");
      // Swing components are changed and clicked on the event dispatch thread. Results are still
      // polled for afterwards rather than assumed once the click returns.
      SwingUtilities.invokeAndWait(() ->
      {
         field.setText(address);
         run.doClick();
      });
      return client;
   }

   @Test
   void runLoadsTheMainProgramHidesTheLauncherAndSavesTheAddress() throws Exception
   {
      int port = TestSupport.freePort();
      ByteArrayOutputStream out = TestSupport.captureOut();
      SystemStandIn.main(new String[] { String.valueOf(port) });
      String address = "127.0.0.1:" + port;

      FXClient client = runWith(address);
      // Polls the file itself, which Settings rereads on every call.
      TestSupport.waitFor(() -> address.equals(new Settings(LdrGlobal.SettingsFile).getProperty(Settings.FX_CLIENT_ADDRESS, "")));
      assertFalse(client.isVisible());
      assertTrue(out.toString().contains("GET /truenet_fx.jar"));
      assertTrue(out.toString().contains("Main program stand-in started for " + address));
   }

   @Test
   void emptyAddressShowsTheErrorAndGivesTheLauncherBack() throws Exception
   {
      FXClient client = runWith("");
      // A one-element array lets the polling lambda hand out the dialog it found.
      JDialog[] error = new JDialog[1];
      TestSupport.waitFor(() ->
      {
         for (Window w : Window.getWindows())
         {
            // Only showing windows count, since disposed windows can still be listed by
            // getWindows. An option-pane dialog is recognised by its first content component.
            if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane)
            {
               error[0] = (JDialog) w;
            }
         }
         return error[0] != null;
      });
      JOptionPane pane = (JOptionPane) error[0].getContentPane().getComponent(0);
      // Matched exactly, spaces and line breaks included.
      assertEquals("An error occured!  \n\nPlease check the address and try again.", pane.getMessage());
      // Closes the dialog before the controls are checked.
      SwingUtilities.invokeAndWait(error[0]::dispose);

      for (String name : new String[] { "RunButton", "ExitButton", "SystemAddressInput" })
      {
         JComponent c = TestSupport.field(client, name);
         assertTrue(c.isVisible() && c.isEnabled(), name);
      }
      for (String name : new String[] { "LoadingLabel", "TimeLabel", "Time2Label" })
      {
         JComponent c = TestSupport.field(client, name);
         assertFalse(c.isVisible(), name);
      }
   }
}
