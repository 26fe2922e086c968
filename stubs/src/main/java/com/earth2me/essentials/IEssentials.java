// Stands in for Essentials' IEssentials.
package com.earth2me.essentials;

public interface IEssentials {
}
