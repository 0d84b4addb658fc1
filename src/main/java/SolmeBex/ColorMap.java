/*
 * Maps an index from 0 to 1275 to a color along five 255-step segments: magenta to blue, to cyan,
 * to green, to yellow, and to red. Any index of 1276 or more gives black.
 */
package SolmeBex;

import java.awt.Color;

/****************************************************
 *  ColorMap
 ****************************************************/
public class ColorMap
{
  public static final long length()
  {
    return 1276;
  }

  public static final Color MAP(int i)
  {
    if(i <= 255)    return new Color(255 - i     , 0            , 255            );
    // The +1 offset keeps this segment from repeating the previous segment's end color. Index 256
    // gives green 1, not 0, and 510 gives 255.
    if(i <= 510)    return new Color(0           , (i+1)%256    , 255            );
    if(i <= 765)    return new Color(0           , 255          , 255 - (i+2)%256);
    if(i <= 1020)   return new Color((i+3)%256   , 255          , 0              );
    if(i < 1276)    return new Color(255         , 255 - (i+4)%256, 0            );

    return new Color(0, 0, 0);
  }

  public static final Color ShadeMap(int i, double shade)
  {
    // Each component of MAP(i) is scaled by shade and truncated. For example, i = 0 with shade 0.5
    // gives (127, 0, 127).
    if(i <= 255)    return new Color((int)((255 - i)     * shade), 0 	             , (int)(255 * shade)            );
    if(i <= 510)    return new Color(0                  , (int)(((i+1)%256)   * shade), (int)(255 * shade)      );
    if(i <= 765)    return new Color(0                  , (int)(255 * shade)          , (int)((255 - (i+2)%256) * shade));
    if(i <= 1020)   return new Color((int)(((i+3)%256) * shade) , (int)(255 * shade)  , 0                           );
    if(i < 1276)    return new Color((int)(255 * shade) , (int)((255 - (i+4)%256) * shade), 0                          );

    return new Color(0, 0, 0);
  }
}
