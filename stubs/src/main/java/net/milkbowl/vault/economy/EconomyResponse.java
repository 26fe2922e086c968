// Stands in for Vault's EconomyResponse.
package net.milkbowl.vault.economy;

public class EconomyResponse {
}
