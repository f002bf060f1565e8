/*
 * Six plane kinds, Plane1 to Plane6, declared without explicit codes.
 */
package nl.selriro.mortalskies2.EMenuItem;

public enum EPlaneType {
  Plane1,
  Plane2,
  Plane3,
  Plane4,
  Plane5,
  Plane6;
}
