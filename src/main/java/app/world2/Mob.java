/*
 * A Decorator that also implements Layout, holding a fixed speed of 20.
 */
package app.world2;

import app.io.Layout;

public class Mob extends Decorator implements Layout {

    private int speed = 20;

}
