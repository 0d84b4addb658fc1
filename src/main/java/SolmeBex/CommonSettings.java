package SolmeBex;

import java.util.Arrays;
import java.util.Observable;

/****************************************************
 *  CommonSettings
 ****************************************************/
public class CommonSettings
    extends Observable
{


/****************************************************
 *  Initialization.
 ****************************************************/
  // Location types
  public static final int L_URL  = 0;
  public static final int L_FILE = 1;

  // Update message signal numbers (Integer objects)
  public static final Integer MSG_NUMVIEWSCHG  = new Integer(50);
  public static final Integer MSG_LOCATIONCHG  = new Integer(51);
  public static final Integer MSG_LOCNAMECHG   = new Integer(52);
  public static final Integer MSG_TYPECHG      = new Integer(53);

  // View types
  public static final int T_LINEGRAPH    = 0;
  public static final int T_PATHGRAPH    = 1;
  public static final int T_BARGRAPH     = 2;
  public static final int T_GANTCHART    = 3;
  /**
   * SetType accepts 0 through TYPE_MAX and ignores anything else.
   */
  private static final int TYPE_MAX      = 3;

  // Variables
  private int _numViews;
  private int _location;
  private int[] _viewLocation;
  private String[] _locationName;
  private int[] _type;

  /**
   * Both arrays stay null here. This is only workable while _numViews is 0, because every accessor
   * checks the index against _numViews first.
   */
  public CommonSettings()
  {
    _numViews = 0;
    _location = L_URL;
  }

  /**
   * locations is kept as given, not copied, and must hold at least nv entries. All types start at
   * 0, which is T_LINEGRAPH, and every view starts with the location type loc.
   */
  public CommonSettings(int nv, int loc, String[] locations)
  {
    _numViews = nv;
    _location = loc;
    _viewLocation = new int[_numViews];
    Arrays.fill(_viewLocation, loc);
    _locationName = locations;
    _type = new int[_numViews];
  }

  public CommonSettings(int nv, int loc, String[] locations, int[] types)
  {
    _numViews = nv;
    _location = loc;
    _viewLocation = new int[_numViews];
    Arrays.fill(_viewLocation, loc);
    _locationName = locations;
    // types is kept as given, not copied, and must hold at least nv entries.
    _type = types;
  }




/****************************************************
 *  NumViews methods
 ****************************************************/
  public final int NumViews()
  {
    return _numViews;
  }

  /**
   * A negative count is ignored. The first min(old, new) names, types and location types are kept;
   * new slots get a null name, type 0 and location type 0. Observers are notified even when the
   * count is unchanged.
   */
  public final void SetNumViews(int nv)
  {
    if(nv < 0)
      return;

    String[] tempS = new String[_numViews];
    int[] tempI = new int[_numViews];
    int[] tempL = new int[_numViews];
    int oldNumViews = _numViews;

    for(int ic = 0; ic < _numViews; ic++) {
      tempI[ic] = _type[ic];
      tempL[ic] = _viewLocation[ic];
      tempS[ic] = _locationName[ic];
    }

    _numViews = nv;

    if(nv < oldNumViews)
      oldNumViews = nv;

    _locationName = new String[nv];
    _type = new int[nv];
    _viewLocation = new int[nv];

    for(int ic = 0; ic < oldNumViews; ic++) {
      _type[ic] = tempI[ic];
      _viewLocation[ic] = tempL[ic];
      _locationName[ic] = tempS[ic];
    }

    setChanged();
    notifyObservers(MSG_NUMVIEWSCHG);
  }




/****************************************************
 *  Location methods
 ****************************************************/
  public final int Location()
  {
    return _location;
  }

  public final void SetLocation(int loc)
  {
    if(loc == L_URL || loc == L_FILE) {
      _location = loc;
      setChanged();
      notifyObservers(MSG_LOCATIONCHG);
    }
  }

  /**
   * Each view keeps the location type that it was given or added with. Out-of-range indices give
   * the common one.
   */
  public final int Location(int index)
  {
    if(index >= 0 && index < _numViews)
      return _viewLocation[index];

    return _location;
  }

  public final void SetLocation(int index, int loc)
  {
    if(index >= 0 && index < _numViews && (loc == L_URL || loc == L_FILE)) {
      _viewLocation[index] = loc;
      setChanged();
      notifyObservers(MSG_LOCATIONCHG);
    }
  }

  public final String LocationName(int index)
  {
    // Out-of-range indices give null.
    if(index >= 0 && index < _numViews)
      return _locationName[index];

    return null;
  }

  public final void SetLocationName(int index, String s)
  {
    if(index >= 0 && index < _numViews) {
      _locationName[index] = s;
      setChanged();
      notifyObservers(MSG_LOCNAMECHG);
    }
  }



/****************************************************
 *  Type methods
 ****************************************************/
  public final int Type(int index)
  {
    if(index >= 0 && index < _numViews)
      return _type[index];

    // Out-of-range indices give -1.
    return -1;
  }

  public final void SetType(int index, int v)
  {
    // Invalid input is dropped silently, and no notification is sent.
    if(index >= 0 && index < _numViews && v >= 0 && v <= TYPE_MAX) {
      _type[index] = v;
      setChanged();
      notifyObservers(MSG_TYPECHG);
    }
  }

  public final String ViewNames(int index) {
    return LocationName(index);
  }
}
