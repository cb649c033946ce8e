/*
 * A row of four list spinners for entering a partial date: a year, a +/- uncertainty, a month or
 * season, and a day. Each list starts with a blank entry that means no value. The put methods
 * select list entries, and the obtain methods read them back as ints, giving NOVALUE for blank;
 * testIfValid then checks which combinations are allowed. Every spinner gets an Editor text field
 * that accepts only list entries, built with colors and a font kept in static fields. Every panel
 * registers in Instances, so the static ForAll methods rebuild the editors of all panels, and
 * dateString and monthsMatch use the same month indices.
 */
package evnovia;

import java.awt.Color;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerListModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DatePanel extends JPanel
{
  private JSpinner jYearSpinner = null;
  private PanelLabel jUncerLabel = null;
  private JSpinner jUncerSpinner = null;
  private PanelLabel jMonthLabel = null;
  private PanelLabel jYearLabel = null;
  private JSpinner jMonthSpinner = null;
  private PanelLabel jDayLabel = null;
  private JSpinner jDaySpinner = null;
  
  private static final int NOVALUE = -1;
  private static final String EMPTYSTR = "";

  /**
   * Indices into this list are the month codes used throughout the class. Index 0 is blank, and
   * each season sits just before its three months: Win 1, Spr 5, Sum 9, Fal 13.
   */
  private static final String[] MONTHS = { EMPTYSTR,"Win","Jan",
    "Feb","Mar","Spr","Apr",
    "May","Jun","Sum","Jul",
    "Aug","Sep","Fal","Oct",
    "Nov","Dec" };
  // Calendar month for each MONTHS entry; seasons have none
  private static final int[] CALMONTHS = { NOVALUE,NOVALUE,
    Calendar.JANUARY,Calendar.FEBRUARY,Calendar.MARCH,NOVALUE,
    Calendar.APRIL,Calendar.MAY,Calendar.JUNE,NOVALUE,Calendar.JULY,Calendar.AUGUST,
    Calendar.SEPTEMBER,NOVALUE,Calendar.OCTOBER,Calendar.NOVEMBER,
    Calendar.DECEMBER };
  /**
   * Used by monthsMatch, where a season at index s matches itself and the next three indices; for
   * example Spr (5) matches 5 to 8, Spr through Jun.
   */
  private static final int MONTHSPERSEASON = 3;
  /**
   * Upper day limit for each MONTHS index, read only by testIfValid after it has ruled out blank
   * and season months. February allows 29, and the year is not consulted.
   */
  private static final int[] DAYSINMONTH =
  {
    NOVALUE,NOVALUE,31,29,31,     // WIN JAN FEB MAR
    NOVALUE,30,31,30,NOVALUE,     // SPR APR MAY JUN SUM
    31,31,30,NOVALUE,31,30,31     // JUL AUG SEP FAL OCT NOV DEC
  };
  private static final String[] UNCERS =
  {
    EMPTYSTR,"0","1","2","3","4","5",
    "10","15","25","50","100"
  };
  private static final String[] DAYS =
  {
    EMPTYSTR,"1","2","3","4","5","6","7",
    "8","9","10","11","12","13","14","15",
    "16","17","18","19","20","21","22","23",
    "24","25","26","27","28","29","30","31"
  };
    
  private static final int MINYEAR = 1850;
  private static final int MAXYEAR = 2050;
  
  /**
   * One calendar and three formatters are shared by every panel through dateString. dateString
   * sets only year, month and day on CALENDAR, and none of the formats shows a time, so leftover
   * time fields never appear in the output.
   */
  private static final Calendar CALENDAR = new GregorianCalendar();
  private static final SimpleDateFormat DMYFORMATTER =
    new SimpleDateFormat("dd-MMM-yyyy");
  private static final SimpleDateFormat MYFORMATTER =
    new SimpleDateFormat("MMM-yyyy");
  private static final SimpleDateFormat YFORMATTER =
    new SimpleDateFormat("yyyy");
  
  /**
   * Every DatePanel built is added here by initialize, so the static ForAll methods can reach each
   * one.
   */
  private static LinkedList Instances = new LinkedList();

  /**
   * Text-field editor for a list spinner. Typed text is accepted only when, after trimming, it
   * equals a list entry ignoring case; this is checked on Enter and on focus loss.
   */
  private static class Editor extends JTextField implements ActionListener,
    ChangeListener,FocusListener
  {
    private SpinnerListModel iModel = null;
    
    Editor(SpinnerListModel model,int columns)
    {
      super();
      iModel = model;
      
      setText((String)model.getValue());
      
      addActionListener(this);
      addFocusListener(this);
      // Listening to the model keeps the text in step when the value changes through the arrows,
      // the wheel or the put methods.
      iModel.addChangeListener(this);
      
      setColumns(columns);
      setFont(AllFont);
    }
    
    public void stateChanged(ChangeEvent event)
    {
      setText((String)iModel.getValue());
    }
    
    public void actionPerformed(ActionEvent event)
    {
      update();
    }
    
    /**
     * Picks the first entry equal to the trimmed text, ignoring case, and makes it the model
     * value. The model's change event then rewrites the text in the list's own spelling, so " jan
     * " becomes "Jan". With no match the text reverts to the value held before, so the model never
     * holds anything outside its list.
     */
    private void update()
    {
      String curValue = (String)iModel.getValue();
      boolean found = false;
      for (Iterator values = iModel.getList().iterator();
        !found && values.hasNext();)
      {
        String value = (String)values.next();
        if (value.equalsIgnoreCase(getText().trim()))
        {
          iModel.setValue(value);
          found = true;
        }
      }
      if (!found)
        setText(curValue);
    }
    
    public void focusGained(FocusEvent event)
    {
    }
    
    public void focusLost(FocusEvent event)
    {
      update();
    }
  }
  
  /**
   * Swaps the spinner's editor for a new Editor. The current editor is detached from the model
   * first so it stops following value changes; the cast holds for the Editor installed here, which
   * is a ChangeListener. The new editor reads AllFont when built, which is how font changes reach
   * the spinners.
   */
  private void setupEditor(JSpinner spinner,Color back,Color fore,int columns)
  {
    SpinnerListModel model = (SpinnerListModel)spinner.getModel();
    model.removeChangeListener((ChangeListener)spinner.getEditor());
    Editor editor = new Editor(model,columns);
    editor.setBackground(back);
    editor.setForeground(fore);
    spinner.setEditor(editor);
  }
  
  public DatePanel()
  {
    super();
    initialize();
  }
  
  public void removeYearLabel()
  {
    remove(jYearLabel);
  }

  /**
   * Same layout as the default list: blank, then min to max inclusive. For example, 2000..2002
   * gives 4 entries. The list goes into the spinner's own model, which its editor and wheel
   * follow; a range that differs from the current one moves the value to the blank entry.
   */
  public void putYearRange(int min,int max)
  {
    String[] years = new String[max-min+2];
    years[0] = EMPTYSTR;
    for (int i=1; i<years.length; i++)
      years[i] = Integer.toString(min + i - 1);
    
    ((SpinnerListModel)getYearSpinner().getModel()).setList(Arrays.asList(years));
  }

  /**
   * NOVALUE leaves the spinner as it is. The year must be in the current list, 1850 to 2050 unless
   * putYearRange changed it; otherwise the list model throws IllegalArgumentException.
   */
  public void putYear(int year)
  {
    if (year != NOVALUE)
      getYearSpinner().setValue(Integer.toString(year));
  }

  /**
   * Only the numbers in UNCERS are accepted; 7, for example, is not in the list, so the list model
   * throws IllegalArgumentException.
   */
  public void putUncer(int uncer)
  {
    if (uncer != NOVALUE)
      getUncerSpinner().setValue(Integer.toString(uncer));
  }

  /**
   * month is a MONTHS index, not a Calendar month: 2 selects Jan and 1 selects the season Win.
   */
  public void putMonth(int month)
  {
    if (month != NOVALUE)
      getMonthSpinner().setValue(MONTHS[month]);
  }

  /**
   * Days 1 to 31 select their entry; 0 or 32 is not in the list and the model rejects it.
   */
  public void putDay(int day)
  {
    if (day != NOVALUE)
      getDaySpinner().setValue(Integer.toString(day));
  }

  /**
   * Also stores the colors in the static defaults, so panels created later and the ForAll methods
   * use them too.
   */
  public void putEntryColors(Color back,Color fore)
  {
    AllBack = back;
    AllFore = fore;
    setupEditor(getYearSpinner(),back,fore,4);
    setupEditor(getUncerSpinner(),back,fore,2);
    setupEditor(getMonthSpinner(),back,fore,3);
    setupEditor(getDaySpinner(),back,fore,2);
  }

  /**
   * Blank gives NOVALUE; every other entry in the list is a digit string, so parseInt succeeds.
   * obtainYear and obtainDay read their spinners the same way.
   */
  public int obtainUncer()
  {
    int uncer = NOVALUE;
    String value = (String)getUncerSpinner().getValue();
    value = value.trim();
    if (value.length() > 0)
      uncer = Integer.parseInt(value);
    return uncer;
  }

  public int obtainYear()
  {
    int year = NOVALUE;
    String value = (String)getYearSpinner().getValue();
    value = value.trim();
    if (value.length() > 0)
      year = Integer.parseInt(value);
    return year;
  }

  /**
   * Returns the MONTHS index of the selection, seasons included, so "Mar" gives 4. Starting the
   * loop at 1 makes the blank entry give NOVALUE.
   */
  public int obtainMonth()
  {
    int month = NOVALUE;
    String value = (String)getMonthSpinner().getValue();
    for (int i=1; i<MONTHS.length; i++)
    {
      if (value.equals(MONTHS[i]))
      {
        month = i;
        break;
      }
    }
    return month;
  }

  public int obtainDay()
  {
    int day = NOVALUE;
    String value = (String)getDaySpinner().getValue();
    value = value.trim();
    if (value.length() > 0)
      day = Integer.parseInt(value);
    return day;
  }

  /**
   * Every list, including one set by putYearRange, holds the blank entry, so these calls select it
   * rather than throw.
   */
  public void clear()
  {
    getYearSpinner().setValue(EMPTYSTR);
    getUncerSpinner().setValue(EMPTYSTR);
    getMonthSpinner().setValue(EMPTYSTR);
    getDaySpinner().setValue(EMPTYSTR);
  }

  /**
   * Overrides JPanel.setEnabled to pass the flag to the four spinners and the four labels.
   */
  public void setEnabled(boolean enabled)
  {
    getYearSpinner().setEnabled(enabled);
    getUncerSpinner().setEnabled(enabled);
    getMonthSpinner().setEnabled(enabled);
    getDaySpinner().setEnabled(enabled);

    jUncerLabel.setEnabled(enabled);
    jYearLabel.setEnabled(enabled);
    jMonthLabel.setEnabled(enabled);
    jDayLabel.setEnabled(enabled);
  }

  /**
   * Returns null when the entries fit together, and otherwise the message for the first rule
   * broken, tested in the order below.
   */
  public String testIfValid()
  {
    String msg = null;
    
    int day   = obtainDay();
    int month = obtainMonth();
    int year  = obtainYear();

    // A day needs a calendar month and a year. A season such as Win has NOVALUE in CALMONTHS, so a
    // day with a season fails here.
    if (day != NOVALUE)  
      if (month == NOVALUE || year == NOVALUE || CALMONTHS[month] == NOVALUE) 
        msg = "If day specified, month and year must be also";
    
    // Runs only once the first rule has passed, so month is a calendar-month index and
    // DAYSINMONTH[month] is a real limit. Example: day 31 with Apr (index 6) exceeds 30 and fails.
    if (msg == null)
      if (day != NOVALUE)
        if (day > DAYSINMONTH[month])  
          msg = "Invalid day date";

    if (msg == null)
      if (month != NOVALUE && year == NOVALUE)
        msg = "If month specified, year must be also";
      
    // The uncertainty applies to the year, so a year must be chosen as well.
    if (msg == null)
      if (obtainUncer() != NOVALUE && year == NOVALUE)
        msg = "If uncertainty specified, year must be also";
    
    return msg;
  }
    
  /**
   * Components are laid out left to right along the X axis: year, +/-, month and day, each after
   * its label. putEntryColors then installs the Editor fields with the current static colors and
   * font.
   */
  private void initialize()
  {
    jDayLabel = new PanelLabel();
    jYearLabel = new PanelLabel();
    jMonthLabel = new PanelLabel();
    jUncerLabel = new PanelLabel();
    setLayout(new BoxLayout(this,BoxLayout.X_AXIS));
    setBackground(Color.white);
    jUncerLabel.setText(" +/- ");
    jMonthLabel.setText(" Mon ");
    jYearLabel.setText(" Year ");
    jDayLabel.setText(" Day ");
    add(jYearLabel, null);
    add(getYearSpinner(), null);
    add(jUncerLabel, null);
    add(getUncerSpinner(), null);
    add(jMonthLabel, null);
    add(getMonthSpinner(), null);
    add(jDayLabel, null);
    add(getDaySpinner(), null);
    
    putEntryColors(AllBack,AllFore);
    setFont(AllFont);

    Instances.add(this);
  }

  /**
   * Built on first use, with the blank entry followed by each year, 202 entries in all.
   */
  private JSpinner getYearSpinner()
  {
    if (jYearSpinner == null)
    {
      String[] years = new String[MAXYEAR-MINYEAR+2];
      years[0] = EMPTYSTR;
      for (int i=1; i<years.length; i++)
        years[i] = Integer.toString(MINYEAR + i - 1);  // 1850-2050
      jYearSpinner = new WheelListSpinner(new SpinnerListModel(years));
    }
    return jYearSpinner;
  }

  private JSpinner getUncerSpinner()
  {
    if (jUncerSpinner == null)
    {
      jUncerSpinner = new WheelListSpinner(new SpinnerListModel(UNCERS));
    }
    return jUncerSpinner;
  }

  private JSpinner getMonthSpinner()
  {
    if (jMonthSpinner == null)
    {
      jMonthSpinner = new WheelListSpinner(new SpinnerListModel(MONTHS));
    }
    return jMonthSpinner;
  }

  private JSpinner getDaySpinner()
  {
    if (jDaySpinner == null)
    {
      jDaySpinner = new WheelListSpinner(new SpinnerListModel(DAYS));
    }
    return jDaySpinner;
  }
  
  /////////////////////////////////////////////////////////////////////////////
  //
  // STATIC
  //
  
  private static Color AllFore = SystemColor.textText;
  private static Color AllBack = SystemColor.text;
  private static Font AllFont = new Font("Dialog",Font.PLAIN,12);

  /**
   * Updates the default background and rebuilds the editors of every registered panel; the
   * foreground is passed on unchanged.
   */
  public static void putBackgroundColorForAll(Color back)
  {
    AllBack = back;
    for (Iterator iter=Instances.iterator(); iter.hasNext();)
    {
      DatePanel panel = (DatePanel)iter.next();
      panel.putEntryColors(AllBack,AllFore);
    }
  }

  /**
   * Fonts reach the spinners only when an Editor is built, so the editors of every panel are
   * rebuilt with the current colors after AllFont is set.
   */
  public static void putFontForAll(Font font)
  {
    AllFont = font;
    for (Iterator iter=Instances.iterator(); iter.hasNext();)
    {
      DatePanel panel = (DatePanel)iter.next();
      panel.putEntryColors(AllBack,AllFore);
    }
  }

  public static void putForegroundColorForAll(Color fore)
  {
    AllFore = fore;
    for (Iterator iter=Instances.iterator(); iter.hasNext();)
    {
      DatePanel panel = (DatePanel)iter.next();
      panel.putEntryColors(AllBack,AllFore);
    }
  }

  /**
   * Formats a date at the precision given: dd-MMM-yyyy for day, month and year, MMM-yyyy for month
   * and year, or the year alone. month is a MONTHS index mapped through CALMONTHS, so (1999, 3, 5)
   * gives 05-Feb-1999 with English month names. A season has no calendar month, so it is written
   * from MONTHS plus the year: (1999, 5, NOVALUE) gives Spr-1999.
   */
  public static String dateString(int year,int month,int day)
  {
    String dateStr = EMPTYSTR;
    if (month != NOVALUE && day != NOVALUE)
    {
      CALENDAR.set(year,CALMONTHS[month],day);
      Date date = CALENDAR.getTime();
      dateStr = DMYFORMATTER.format(date);
    }
    else
    if (month != NOVALUE)
    {
      if (CALMONTHS[month] != NOVALUE)
      {
        CALENDAR.set(year,CALMONTHS[month],1);
        Date date = CALENDAR.getTime();
        dateStr = MYFORMATTER.format(date);
      }
      else
      {
        dateStr = new StringBuffer(MONTHS[month]).append("-").toString();
        dateStr = new StringBuffer(dateStr).append(Integer.toString(year)).toString();
      }
    }
    else
    {
      // With no month the day is ignored and only the year is formatted.
      CALENDAR.set(year,Calendar.JANUARY,1);
      Date date = CALENDAR.getTime();
      dateStr = YFORMATTER.format(date);
    }
    return dateStr;
  }

  /**
   * True when the indices are equal, or when one is a season and the other lies in that season's
   * span; monthsMatch(1, 3) is true because Feb (3) lies in Win's 1 to 4. Two different seasons
   * never match. Both arguments must be valid MONTHS indices, since they index CALMONTHS.
   */
  public static boolean monthsMatch(int month1,int month2)
  {
    boolean match = (month1 == month2);
    if (!match)
    {
      if (CALMONTHS[month1] == NOVALUE)
        match = (month2 >= month1 &&
          month2 <= month1 + MONTHSPERSEASON);
      else
      if (CALMONTHS[month2] == NOVALUE)
        match = (month1 >= month2 &&
          month1 <= month2 + MONTHSPERSEASON);
    }
    return match;
  }
 
}
