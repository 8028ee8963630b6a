// Stand-in for MagicIndicator's IPagerIndicator: the type of a tab strip's indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
}
