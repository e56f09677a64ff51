import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Stand-in for the system's own main program (truenet_fx.jar), which the device
 * serves and which can't be had here. It only opens a plain window saying which
 * address it was started for. It uses nothing of the launcher's: it is loaded
 * from the downloaded jar.
 */
public class TrueNetFX
{
   public static void stubLoader(String address)
   {
      System.out.println("Main program stand-in started for " + address);
      JFrame frame = new JFrame("Main program stand-in");
      frame.add(new JLabel("Main program stand-in for system " + address, SwingConstants.CENTER));
      frame.setSize(361, 120);
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      frame.setVisible(true);
   }
}
