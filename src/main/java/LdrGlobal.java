/*
 * Holds process-wide values as static fields: system properties, the settings file path, a colour
 * palette, UI and print flags, and user and session options, plus geometry helpers for centring a
 * rectangle. Constructing an instance runs Init, which fills the system property fields and builds
 * SettingsFile, so an instance must exist before code reads that path. The position helpers are
 * static and read only their arguments.
 */
import java.awt.Color;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;

public class LdrGlobal {
   /**
    * An instance field, unlike almost everything else here, so each LdrGlobal carries its own
    * copy.
    */
   public String Version = "Version 1.0.0";
   static int iOperatingSystem;
   static String sOperatingSystem;
   static String sJavaVersion;
   static String sOSArch;
   static String sOSVersion;
   static String sFileSeparator;
   static String sUserDirectory;
   
   public static String StubIPAddress;
   
   /**
    * Caches system properties into the static fields and derives the settings path; each new
    * instance repeats this and overwrites the statics.
    */
   void Init()
   {
      sOperatingSystem = System.getProperty("os.name");

      sOSArch = System.getProperty("os.arch");

      sOSVersion = System.getProperty("os.version");

      sJavaVersion = System.getProperty("java.version");

      sFileSeparator = System.getProperty("file.separator");
      
      sUserDirectory = System.getProperty("user.home");
      // The path is home directory, settings directory and settings file name joined with the
      // platform separator.
      SettingsFile = sUserDirectory+sFileSeparator+SettingsDirectory+sFileSeparator+SettingsFileName;
      System.out.println("SettingsFile = " + SettingsFile);
      File t = new File(SettingsFile);
      // Only the directory is created when the file is missing; the settings file itself is not
      // written here.
      if (!t.exists())
      {
         try
         {
            // mkdirs also creates missing parent directories and returns false when it creates
            // nothing.
            boolean bResult = new File(sUserDirectory+sFileSeparator+SettingsDirectory).mkdirs();
            if (bResult == false)
            {
               System.out.println("Failed to create settings file");
            }
         }
         catch (Exception e)
         {
            System.out.println(e);
         }
         
      }
   }
   
   
   public LdrGlobal()
   {
      Init();
   }
   
   /**
    * Builds a newline-separated report of system properties and prints it; two of the appends also
    * reassign the cached sOSVersion and sFileSeparator statics as a side effect.
    */
   public void showSystemConfig()
   {
   
   String scs = "";

   scs += System.getProperty("os.name");
    
   scs += "\n";
   
   scs += System.getProperty("os.arch");
   
   scs += "\n";

   scs += sOSVersion = System.getProperty("os.version");

   scs += "\n";
   
   scs += sFileSeparator = System.getProperty("file.separator");
   
   scs += "\n";

   scs += System.getProperty("java.version");

   scs += "\n";
   
   scs += "User Dir = " + System.getProperty("user.dir");
   
   scs += "\n";
   
   scs += "User Home = " + System.getProperty("user.home");
   
   scs += "\n";
   
   scs += "User Name = " + System.getProperty("user.name");
   System.out.println(scs);
   
   
   }

   
   /**
    * Shared RGB palette; FXMidBlue equals FXDarkBlue, and FXButtonBackground equals FXDarkText.
    */
   public static Color FXLightBlue = new Color(234,238,250);
   public static Color FXMidBlue = new Color(105,149,200);
   public static Color FXDarkBlue = new Color(105,149,200);

   public static Color FXButtonBackground = new Color(103,139,191);
   public static Color FXDarkText = new Color(103,139,191);
   
   
  
   public static Color FXSelectedText = new Color(0,0,200);  // Dark Blue to signify selected
   public static Color FXButtonText = new Color(255,255,255);
   public static Color FXWhite = new Color(255,255,255);
   public static Color FXBlack = new Color(0,0,0);
   public static Color FXGray = new Color(127,127,127);
   public static Color FXHopperGreen = new Color(0,120,0);
   public static Color FXHopperRed = new Color(200,0,0);
   
   public static Color FXInkYellow = new Color(200,200,60);
   public static Color FXInkMagenta = new Color(200,60,200);
   public static Color FXInkCyan = new Color(30,220,220);


      public static java.lang.String Title = "TrueNet FX";
      public static java.lang.String SettingsDirectory = "TrueNetFX";
      public static java.lang.String SettingsFileName = "TrueNetFX_Settings.fxs";

      /**
       * Stays null until the first LdrGlobal constructor runs Init.
       */
      public static java.lang.String SettingsFile;
      
      public static java.lang.String PrintImagePath;
      public static java.lang.String PrintImageName;
      public static boolean PrintImageSaved = false;

      final public static int LABEL_MODE_NORMAL = 0;
      final public static int LABEL_MODE_NEW_JOB = 1;
      /**
       * Holds one of the two LABEL_MODE constants above.
       */
      public static int LabelEditorMode = LABEL_MODE_NORMAL;
      
      public static int FXSideMenuFontSize = 11;
      
      public static String FX_SETTINGS_FILE_EXTENSION = ".fxs";
      public static String FX_USERS_FILE_EXTENSION = ".fxu";
      public static String FX_LABEL_FILE_EXTENSION = ".rpt";
      
      /**
       * A shared Frame created when this class is first initialised.
       */
      public static Frame MainFrame = new Frame();

      static boolean bLogPrnGenerator = false;
      /**
       * Replaced by getDebugLogging with the stored log path, empty when none is set.
       */
      static String sPrnGenLogFile = "c:\\PrnGenerator.log";
      static int iPrintError;
      public static boolean isMac = false;
      
      public static boolean isMacLookAndFeel = false;

public static String TEAC_P55 = "Teac P55";
public static String FLASHJET_4800 = "FlashJet 4800";
public static String RIMAGE_PRISM = "Prism Plus";
public static String FLASHJET_PRO = "FlashJet Pro";
public static String POWER_PRO_3 = "PowerPro 3";

public static String UserName;
public static String Password;
public static String EMailAddress;
public static boolean Administrator = false;
public static int Language = 0;
public static int MaxPriority = 2;
public static boolean bCanViewQueue = true;
public static boolean bAllowFastStart = true;
public static boolean bAllowNoOverlap = true;
public static boolean bEnableEMail = true;
public static boolean bViewQueue = false;
public static boolean bLowMemoryMode = true;
public static byte DateFormat;
   /**
    * Sets isMac when os.name contains "Mac OS"; isMacLookAndFeel is cleared in both branches.
    */
   public static void getOperatingSystem()
   {
      String MyOS = System.getProperty("os.name");
      sOperatingSystem = MyOS;
      System.out.println(MyOS);
      if (MyOS.contains("Mac OS")) {
       isMac = true;
       isMacLookAndFeel = false;
      }
      else
      {
         isMac = false;
         isMacLookAndFeel = false;
      }

      
      
}
   /**
    * Returns the working directory, which differs from sUserDirectory, the home directory used for
    * settings.
    */
   String getUserDirectory()
   {
      return System.getProperty("user.dir");
   }
   void setOperatingSystem(String os)
   {
      sOperatingSystem = os;
   }


public static String getSJavaVersion()
{
   return sJavaVersion;
}

public static String getSOSArch()   
{
   return sOSArch;
}

public static String getSOSVersion()
{
   return sOSVersion;
}

public String getSFileSeparator()
{
   return sFileSeparator;
}

public void setSFileSeparator(String string)
{
   sFileSeparator = string;
}

   /**
    * Reads the PRN_GEN_LOG setting from the settings file; any non-empty value turns logging on
    * and is kept as the log path, while an empty or missing value turns it off.
    */
   public boolean getDebugLogging()
   {
      Settings s = new Settings(SettingsFile);

      sPrnGenLogFile = s.getProperty("PRN_GEN_LOG","");

      bLogPrnGenerator = !sPrnGenLogFile.equals("");

      return bLogPrnGenerator;
   }
   

/**
 * Adds half of R's size to P, treating P as R's top-left corner: P (10,20) with R 100x50 gives
 * (60,45). Integer division drops odd halves.
 */
public static Point getMyCenterPoint(Point P,Rectangle R)
{
   int height = R.height;
   int width = R.width;
   
   height /= 2;
   width /= 2;
   
   Point Center = new Point(P.x+width,P.y+height);
      
   return Center;
}

/**
 * Returns the top-left that centres R on P, clamped so neither coordinate is negative: P (30,10)
 * with R 100x50 gives (-20,-15), clamped to (0,0).
 */
public static Point getMyPosition(Point P,Rectangle R)
{
   int height = R.height;
   int width = R.width;
   
   height /= 2;
   width /= 2;
   
   Point Location = new Point(P.x-width,P.y-height);
   
   if (Location.x < 0)
   {
      Location.x = 0;      
   }

   if (Location.y < 0)
   {
      Location.y = 0;      
   }
      
   return Location;
   
}

/**
 * Centres MySize over the parent's rectangle and clamps at zero: a parent at (100,100) sized
 * 400x300 has its centre at (300,250), so a 200x100 window goes to (200,200).
 */
public static Point getMyPosition(Point ParentTopLeft,Rectangle ParentSize,Rectangle MySize)
{

      System.out.println("Parent Location = " + ParentTopLeft.x + "," +  ParentTopLeft.y);
   System.out.println("Parent Size = " + ParentSize.width + "," +  ParentSize.height);
   

   Point Center = new Point(ParentTopLeft.x + ParentSize.width/2,ParentTopLeft.y + ParentSize.height/2);
   
   System.out.println("Center = " + Center.x + "," + Center.y);
   
   Point Location = new Point(Center.x - MySize.width/2,Center.y - MySize.height/2);

   System.out.println("Location = " + Location.x + "," + Location.y);

   if (Location.x < 0)
   {
      Location.x = 0;      
   }

   if (Location.y < 0)
   {
      Location.y = 0;      
   }
      
   return Location;
   
}

   }
