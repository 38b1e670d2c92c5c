package melvovia.partner;

/**
 * Listener of the MelvoVia partner's ad events.
 */
public interface PartnerListener {
}
