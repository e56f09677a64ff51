/*
 * Shows a fixed-layout Swing dialog that asks for a system address, downloads a jar from that
 * address over HTTP and hands control to a class inside it. The constructor builds the components
 * through lazily created getters, then starts a background UDP thread that binds a receive socket,
 * sends one broadcast query and logs each reply it parses. Pressing Run swaps the address controls
 * for loading labels and starts a ProgramLoader thread. On success that thread hides the dialog
 * and saves the address; on an exception it restores the controls and shows an error box. Closing
 * the window is ignored, so the Exit button, which calls System.exit, is the dialog's own way out.
 */
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class FXClient extends JDialog
{
   static final long serialVersionUID = 0;
   private JPanel jContentPane = null;
   private JButton RunButton = null;

   private JPanel TopPanel = null;
   
   private JPanel GrayPanel = null;
   
   private JPanel SystemPanel = null;
   
   private JPanel ComboPanel = null;
   private JTextField SystemAddressInput = null;
   private JLabel LoadingLabel = null;
   private JLabel TimeLabel = null;
   private JLabel Time2Label = null;
   
    /**
     * Creating LdrGlobal runs its Init, which sets the static LdrGlobal.SettingsFile path; the
     * address field reads that path inside initialize(), which runs only after every field
     * initializer here has finished.
     */
    LdrGlobal lg = new LdrGlobal();
    Settings s = new Settings();

    /**
     * The listener keeps this dialog so it can call BroadcastIPCheck once its socket is bound; it
     * is started at the end of the constructor, not here.
     */
    UDPListener UdpL = new UDPListener(this);
    /**
     * SystemDescriptor backs the combo box and receives its placeholder entry in
     * getSystemComboBox.
     */
    Vector SystemIP = new Vector(), SystemName = new Vector(), SystemDescriptor = new Vector();
     
   private JComboBox SystemComboBox = null;
   private JButton SystemComboRunButton = null;
   private JButton ExitButton = null;



   /**
    * This method initializes RunButton
    *
    * @return javax.swing.JButton
    */
      private JButton getRunButton()
{
      // Each getter builds its component on the first call and returns the same instance
      // afterwards, so getJContentPane and the handlers share one object per field.
      if (RunButton == null)
{
         RunButton = new JButton();
         RunButton.setBounds(new Rectangle(66, 154, 243, 32));
         RunButton.setText("Run");
         RunButton.setBackground(LdrGlobal.FXButtonBackground);
         RunButton.setForeground(LdrGlobal.FXButtonText);
         
         RunButton.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               // The address controls are disabled and hidden and the loading labels shown before
               // the loader starts, so the address cannot be edited while it is in use;
               // ProgramLoader reverses every one of these changes on failure.
               RunButton.setEnabled(false);
               RunButton.repaint();
               SystemAddressInput.setEnabled(false);

               RunButton.setVisible(false);
               ExitButton.setVisible(false);
               FXClient.this.getContentPane().getParent().setSize(361,225);
               SystemAddressInput.setVisible(false);
               SystemPanel.setVisible(false);
               TimeLabel.setVisible(true);
               Time2Label.setVisible(true);
               LoadingLabel.setVisible(true);
               
               TimeLabel.setForeground(LdrGlobal.FXDarkText);
               Time2Label.setForeground(LdrGlobal.FXDarkText);
               LoadingLabel.setForeground(LdrGlobal.FXDarkText);
               
              // Loading runs on its own thread so this handler returns to the event thread and the
              // loading labels can paint while the jar downloads.
              ProgramLoader pl = new ProgramLoader(FXClient.this);
              pl.start();
        }
            });
      }
      return RunButton;
   }

   /**
    * This method initializes TopPanel
    *
    * @return javax.swing.JPanel
    */
   private JPanel getTopPanel()
{
      if(TopPanel == null)
{
         TopPanel = new JPanel();
         // The banner image is loaded by file name, so it is resolved against the working
         // directory; the negative y pulls the panel slightly above the top edge.
         TopPanel.setBounds(new Rectangle(0, -5, 361, 61));
         TopPanel.add(new JLabel(new ImageIcon("TrueView.jpg")));
       }
      return TopPanel;
   }
   private JPanel getGrayPanel()
{
      if(GrayPanel == null)
      {
         GrayPanel = new JPanel();
         // A 3-pixel gray strip at y 55 that divides the banner from the controls below.
         GrayPanel.setBounds(new Rectangle(0, 55, 364, 3));
        GrayPanel.setBackground(LdrGlobal.FXGray);
   }
      return GrayPanel;
}
   /**
    * This method initializes SystemPanel
    *
    * @return javax.swing.JPanel 
    */
   private JPanel getSystemPanel()
   {
      if(SystemPanel == null)
      {
         SystemPanel = new JPanel();
         // With a null layout the text field shows only because getSystemAddressInput gives it
         // explicit bounds.
         SystemPanel.setLayout(null);
         SystemPanel.add(getSystemAddressInput(), null);
         SystemPanel.setBounds(new Rectangle(18, 76, 327, 57));
         SystemPanel.setBackground(LdrGlobal.FXLightBlue);
         SystemPanel.setBorder(BorderFactory.createTitledBorder(null, "System Address (URL or IP)", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, null, null));
      }
     return SystemPanel;
   }
   /**
    * 
    * This method initializes ComboPanel 
    *
    * @return javax.swing.JPanel
    */
   private JPanel getComboPanel()
   {
      if(ComboPanel == null)
      {
         ComboPanel = new JPanel();
         // Null layout again: the combo box and its Run button place themselves through their own
         // setBounds calls.
         ComboPanel.setLayout(null);
         ComboPanel.setBackground(LdrGlobal.FXLightBlue);
         ComboPanel.setBorder(BorderFactory.createTitledBorder(null, "Systems Found", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, null, null));
         ComboPanel.setBounds(new Rectangle(8, 280, 320, 45));
         ComboPanel.add(getSystemComboBox(), null);
         ComboPanel.add(getSystemComboRunButton(), null);
      }
      return ComboPanel;
   }
   /**
    * This method initializes SystemAddressInput	
    * 	
    * @return javax.swing.JTextField	
    */
   private JTextField getSystemAddressInput()
{
      if (SystemAddressInput == null)
{
         SystemAddressInput = new JTextField();
         SystemAddressInput.setBounds(new Rectangle(13, 22, 302, 22));
         // Prefills with the address stored after the last successful load, passing an empty
         // string as the default for when none is stored.
         SystemAddressInput.setText(s.getProperty(LdrGlobal.SettingsFile,Settings.FX_CLIENT_ADDRESS,""));
      }
      return SystemAddressInput;
   }
   /**
    * This method initializes SystemComboBox
    *
    * @return javax.swing.JComboBox
    */
   private JComboBox getSystemComboBox()
{
      if (SystemComboBox == null)
{
         // The placeholder goes into the vector before the combo box is built from it, so it is
         // the first item.
         SystemDescriptor.add("Choose System");
         SystemComboBox = new JComboBox(SystemDescriptor);
         SystemComboBox.setBounds(new Rectangle(11, 20, 232, 25));
   }
      return SystemComboBox;
}
   /**
    * This method initializes SystemComboRunButton
    *
    * @return javax.swing.JButton
    */
   private JButton getSystemComboRunButton()
   {
      if(SystemComboRunButton == null)
      {
         SystemComboRunButton = new JButton();
         SystemComboRunButton.setBounds(new Rectangle(250, 20, 70, 25));
         SystemComboRunButton.setText("Run");
         SystemComboRunButton.setBackground(LdrGlobal.FXButtonBackground);
         SystemComboRunButton.setForeground(LdrGlobal.FXLightBlue);
      }
      return SystemComboRunButton;
   }
   private JButton getExitButton()
{
      if(ExitButton == null)
      {
         
         ExitButton = new JButton("Exit");
         ExitButton.setBackground(LdrGlobal.FXButtonBackground);
         ExitButton.setForeground(LdrGlobal.FXButtonText);
         
         
         ExitButton.addActionListener(new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               // Ends the whole JVM at once, which is needed because closing the dialog window
               // does nothing.
               System.exit(0);
            }
         });
         
         
         ExitButton.setBounds(new Rectangle(66, 201, 243, 32));
   }
      return ExitButton;
}


      public static void main( String[] args )
{
      // The constructor has already built the UI and started the UDP listener by the time this
      // returns.
      FXClient tl = new FXClient();
      
      tl.setVisible(true);
   }
   
   /**
    * A static nested thread, so it reaches the dialog only through the owner reference passed in.
    */
   static class UDPListener extends Thread
   {
      
      byte[]buffer;
      final  FXClient owner;
      int iCount;
      
      UDPListener(FXClient client)
      {
         owner = client;
         // One buffer is reused for every packet received.
         buffer =new byte [2048];
      }
      public void run()
      {
         System.out.println("UDP Listener Running ....");      
         DatagramSocket server;
         try
         {
         // The socket is bound before the broadcast is sent so replies arriving on port 23037 are
         // not lost; if binding fails, the catch prints the error and the thread ends.
         server = new DatagramSocket( 23037);
         owner.BroadcastIPCheck();
         
         // Receiving into one byte less than the buffer keeps buffer[packet.getLength()] in range,
         // since the length is at most 2047.
         DatagramPacket packet = new DatagramPacket( buffer, buffer.length - 1 );
         
         // The loop has no exit of its own; it ends only when receive or parsing throws.
         while (true)
         {
            server.receive( packet );
            
            buffer[ packet.getLength() ] = 0;  
            // The whole buffer is decoded and then cut to the received length, which drops the
            // terminator and any leftover bytes from a longer earlier packet.
            String MyString = new String(buffer);
            MyString = MyString.substring(0,packet.getLength());
           
            // Reply format: series,ip,name,copyright
            String MachineSeries="";
            String MachineIP="";
            String MachineName="";
            String MachineCopyright="";
            int iCommaPos = -1;
            int iStringCount = 0;
            int i;
           for (i = 0;i < MyString.length();i++)
            {
                 if (MyString.charAt(i) == ',')
                 {
                     switch (iStringCount++)
                     {
                        case 0:MachineSeries = MyString.substring(iCommaPos+1,i);break;
                        case 1:MachineIP= MyString.substring(iCommaPos+1,i);break;
                        case 2:MachineName= MyString.substring(iCommaPos+1,i);break;                     
                        default:break;
                     }
                     iCommaPos = i;
                 }
               
            }
            
            // After the loop i equals the string length, so this takes everything after the last
            // comma, or the whole string when there was none.
            MachineCopyright= MyString.substring(iCommaPos+1,i);

           // Replies are only reported on standard output, matched by exact, case-sensitive series
           // text.
           if (MachineSeries.equals("Series6"))
           {

                System.out.println("Found Series 6 : " + "IP="+MachineIP +
                                                       " Name=" + MachineName); 
            }
            else 
            {
                System.out.println("NOT SERIES 6" );
            }
         }         
         }
         catch (Exception e)
         {
            System.out.println(e);
         }
        
      }
   }
   
   public FXClient()
   {
      // The UI is built before the listener starts; the UDP thread never touches these components.
      initialize();
      UdpL.start();
   }

   private void BroadcastIPCheck()
   {
      try
      {
         byte[] msg = "TELL TRUENET IP".getBytes();
      
         DatagramPacket dp = new DatagramPacket(msg, 0, msg.length,InetAddress.getByName(s.getProperty(LdrGlobal.SettingsFile,Settings.FX_BROADCAST_ADDRESS,"255.255.255.255")), 23036);
      
         DatagramSocket ds = new DatagramSocket();
            
         
         
         ds.send(dp);
         
         ds.close();
      }
      catch (Exception e)
      {
         System.out.println(e);
      }
   }
   /**
    * This method initializes this
    *
    * @return void
    */
   private void initialize()
{
      // Every look-and-feel failure is swallowed, leaving whatever look and feel was already
      // active.
      try
{
          UIManager.setLookAndFeel(
         UIManager.getCrossPlatformLookAndFeelClassName()
       );
    } 
      catch (UnsupportedLookAndFeelException exc)
{
     } 
      catch (ClassNotFoundException exc)
{
     } 
      catch (InstantiationException exc)
{
     } 
      catch (IllegalAccessException exc)
{
     }
      this.setSize(361, 282);
      this.setTitle("TrueView v1.2");
      this.setContentPane(getJContentPane());
      this.setResizable(false);
      // Pairs with the Exit button: the window's close box has no effect.
      this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
   }

   /**
    * This method initializes jContentPane
    *
    * @return javax.swing.JPanel
    */
   private JPanel getJContentPane()
{
      if (jContentPane == null)
{

         // The loading labels are created hidden and coloured here; the Run handler shows them and
         // ProgramLoader hides them again on failure.
         Time2Label = new JLabel("depending on your connection speed.",SwingConstants.CENTER);
         Time2Label.setBounds(new Rectangle(5, 133, 345, 20));
         TimeLabel = new JLabel("This may take one or two minutes",SwingConstants.CENTER);
         TimeLabel.setBounds(new Rectangle(5, 115, 345, 20));
         LoadingLabel = new JLabel("Loading ...",SwingConstants.CENTER);
         LoadingLabel.setBounds(new Rectangle(5, 73, 346, 36));
         
         LoadingLabel.setFont(new Font("Times New Roman", Font.BOLD, 24));
         Time2Label.setVisible(false);
         TimeLabel.setVisible(false);
         LoadingLabel.setVisible(false);
         
         TimeLabel.setForeground(LdrGlobal.FXDarkText);
         Time2Label.setForeground(LdrGlobal.FXDarkText);
         LoadingLabel.setForeground(LdrGlobal.FXDarkText);
         
        // Null layout, so each child added below is placed purely by the bounds its getter set.
        jContentPane = new JPanel();
         jContentPane.setLayout(null);
         jContentPane.add(getRunButton());
         jContentPane.setBackground(LdrGlobal.FXLightBlue);
         jContentPane.add(getTopPanel(), null);
         jContentPane.add(LoadingLabel, null);
         jContentPane.add(Time2Label, null);
         jContentPane.add(TimeLabel, null);
         jContentPane.add(getGrayPanel(), null);
         jContentPane.add(getSystemPanel(), null);
         jContentPane.add(getComboPanel(), null);
         jContentPane.add(getExitButton(), null);

   }
      return jContentPane;
}

   

   
   /**
    * A static nested thread that does the download and launch; it reads and restores the dialog's
    * components through owner.
    */
   static class ProgramLoader extends Thread {

         public void run() {
         try {



         try
         {
            // The text is read on this thread, after the Run handler has disabled the field, so it
            // no longer changes.
            String sAddress = owner.SystemAddressInput.getText();
            // The address is used verbatim as host, optionally with a port, and a fixed jar name
            // is appended under the server root over plain HTTP.
            String URLString = "http://"+sAddress+"/truenet_fx.jar";

            // Fetch the main program from the system and hand control to it
            ClassLoader classloader = new URLClassLoader(new URL[] { new URL(URLString) }, ClassLoader.getSystemClassLoader().getParent());

            // Using the system loader's parent skips the application class path, so this class
            // comes from the downloaded jar rather than from a local copy.
            Class mainClass = classloader.loadClass("TrueNetFX");

            // The target is a public static method taking one String; invoke passes null as the
            // instance and blocks this thread until the method returns.
            Method main = mainClass.getMethod("stubLoader", new Class[] { String.class });
            Object[] arguments = new Object[] { sAddress };
            main.invoke(null, arguments);
            // The dialog is hidden and the address saved only after the launched method returns
            // normally; any exception jumps to the restore code below.
            owner.setVisible(false);

            
            System.out.println("Settings File = " + LdrGlobal.SettingsFile);
            owner.s.setProperty(LdrGlobal.SettingsFile,Settings.FX_CLIENT_ADDRESS,sAddress);
       }
         catch (Exception ex)
         {
            // Undoes every change made by the Run handler, re-enables Exit and reports the
            // failure; the outer catch repeats this for anything thrown while doing so.
            System.out.println(ex);

               owner.RunButton.setEnabled(true);
               owner.ExitButton.setEnabled(true);
               owner.ExitButton.setVisible(true);
               owner.SystemAddressInput.setEnabled(true);
               owner.RunButton.setVisible(true);
               owner.SystemAddressInput.setVisible(true);
               owner.SystemPanel.setVisible(true);
               owner.TimeLabel.setVisible(false);
               owner.Time2Label.setVisible(false);
               owner.LoadingLabel.setVisible(false);
               JOptionPane.showMessageDialog(null,"An error occured!  \n\n" +
                                                  "Please check the address and try again.");
            
         }
         }
         catch (Exception e)
         {
            System.out.println("Program Loader Exception : "+ e);
            System.out.println(e);
            
            owner.RunButton.setEnabled(true);
            owner.ExitButton.setEnabled(true);
            owner.ExitButton.setVisible(true);
            owner.SystemAddressInput.setEnabled(true);
            owner.RunButton.setVisible(true);
            owner.SystemAddressInput.setVisible(true);
            owner.SystemPanel.setVisible(true);
            owner.TimeLabel.setVisible(false);
            owner.Time2Label.setVisible(false);
            owner.LoadingLabel.setVisible(false);
            JOptionPane.showMessageDialog(null,"An error occured!  \n\n" +
                                               "Please check the address and try again.");
         }
      }

      /**
       * Stores the dialog whose fields run() reads and restores.
       */
      ProgramLoader(FXClient client) { owner = client; }

      final FXClient owner;
      
   }
   

}
