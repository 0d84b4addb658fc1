/*
 * A view container with no content that does nothing on clear or on any update.
 */
package SolmeBex;

import java.util.Observable;

/****************************************************
 *  EmptyViewContainer
 ****************************************************/
public class EmptyViewContainer
    extends ViewContainer
{

  public EmptyViewContainer(int num, CommonSettings cs)
  {
    super(num, cs);
  }

  public String Info()
  {
    return "EmptyViewContainer v1.2.0, viewer@lab.example";
  }

  public void clear() {}

  public void update(Observable o, Object arg) {}
}
