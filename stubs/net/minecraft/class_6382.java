// Stand-in for the game, which no registry here serves: only what the mod calls, under its intermediary names.
package net.minecraft;

/** Narration builder: the stand-in narrates nothing. */
public interface class_6382 {
}
