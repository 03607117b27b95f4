package app.world2;

/**
 * Base of the decorators paired with a generator (PatchGenerator, Mob). It has no members of its
 * own.
 */
public class Decorator {

}
