/*
 * Answers a verify call by checking a purchase record against its RSA signature and several of its
 * fields; any other method name goes to result.a(). The json, signature, publicKey and productId
 * arguments must all be present, because a missing one throws into the catch that answers false. A
 * true answer needs all of these: productId is in SupportKeys.SUPPORT_KEYS and appears in the
 * record, the packageName matches this app's package, purchaseState is 0, and the SHA1withRSA
 * signature over the raw json verifies. Any parse, decode or key error also answers false.
 */
package app.web;

import android.content.Context;
import android.util.Base64;

import app.media.SupportKeys;

import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Collection;
import java.util.NoSuchElementException;

import org.json.JSONArray;
import org.json.JSONObject;

import ranges.IndexRange;
import ranges.IndexRangeIterator;

import text.TextCharsets;

import v4.Ranges;

public final class PurchaseVerifier implements g6.m_2 {
    public PurchaseVerifier(Context context) {
        this.context = context;
    }

    @Override
    public void z(g6.l call, f6.l result) {
        Context context = this.context;
        if (!call.a.equals("verify")) {
            result.a();
        } else {
            try {
                String json = (String) call.argument("json");
                if (json == null) {
                    throw new IllegalStateException("Missing purchase");
                }

                String signature = (String) call.argument("signature");
                if (signature == null) {
                    throw new IllegalStateException("Missing signature");
                }

                String publicKey = (String) call.argument("publicKey");
                if (publicKey == null) {
                    throw new IllegalStateException("Missing key");
                }

                String productId = (String) call.argument("productId");
                if (productId == null) {
                    throw new IllegalStateException("Missing product");
                }

                JSONObject parsed = new JSONObject(json);
                JSONArray listedIds = parsed.optJSONArray("productIds");
                JSONArray productIds;
                // A productIds array takes priority; products is read only when productIds is
                // missing or is not an array.
                if ((productIds = listedIds) == null) {
                    productIds = parsed.optJSONArray("products");
                }

                String parsedProductId;
                boolean found;
                // The product matches either the single "productId" field or any entry of the id list
                search:
                {
                    // optString gives an empty string for a missing field, so a record without
                    // productId goes on to the list search.
                    parsedProductId = parsed.optString("productId");
                    if (!d7.h_2.a(parsedProductId, productId)) {
                        if (productIds != null) {
                            IndexRange range = Ranges.until(0, productIds.length());
                            if (!((Object) range instanceof Collection) || !((Collection) (Object) range).isEmpty()) {
                                IndexRangeIterator iterator = (IndexRangeIterator) range.iterator();

                                // Walks indices from 0 to the last. For example, with products
                                // ["x","y"] and productId "y", index 0 misses, nextElement steps
                                // to 1, and that entry matches and sets found.
                                while (iterator.hasMore) {
                                    int index = iterator.nextElement;
                                    if (d7.h_2.a(productIds.optString(iterator.nextElement), productId)) {
                                        found = true;
                                        break search;
                                    }

                                    // Reaching finalElement clears hasMore, which ends the loop;
                                    // the NoSuchElementException would land in the catch and
                                    // answer false.
                                    if (index == iterator.finalElement) {
                                        if (!iterator.hasMore) {
                                            throw new NoSuchElementException();
                                        }

                                        iterator.hasMore = false;
                                    } else {
                                        iterator.nextElement += iterator.step;
                                    }
                                }
                            }
                        }

                        found = false;
                        break search;
                    }

                    found = true;
                }

                boolean matchesProduct = found;
                PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, 0)));
                Signature verifier = Signature.getInstance("SHA1withRSA");
                verifier.initVerify(key);
                Charset charset = TextCharsets.DEFAULT;
                // The signature is checked over the json exactly as passed, encoded with
                // TextCharsets.DEFAULT, not over the parsed object.
                byte[] bytes = json.getBytes(charset);
                verifier.update(bytes);
                // The && chain short-circuits, so the signature is verified only after the
                // product, package and purchaseState checks pass; a missing purchaseState reads as
                // -1 and fails.
                result.c(SupportKeys.SUPPORT_KEYS.contains(productId) && matchesProduct && d7.h_2.a(parsed.optString("packageName"), context.getPackageName()) && parsed.optInt("purchaseState", -1) == 0 && verifier.verify(Base64.decode(signature, 0)));
            } catch (Exception e) {
                result.c(false);
            }
        }

    }

    public final Context context;
}
