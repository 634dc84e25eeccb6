package flutter;

import android.content.Context;

import engine.EngineHost;

import handles.ThreadHandle;

import io.flutter.embedding.engine.renderer.k_2;
import io.flutter.plugin.platform.n_2;

import messaging.BinaryMessenger;

/** Holds a context together with the engine parts handed along with it. */
public final class EngineComponents {

  /** The context passed in with the components. */
  public final Context context;

  public final EngineHost engine;

  public final BinaryMessenger messenger;

  public final k_2 renderer;

  /** Platform views controller */
  public final n_2 platformViews;

  public final ThreadHandle textureRegistry;

  /** Stores each argument as given. */
  public EngineComponents(
      Context context,
      EngineHost engine,
      BinaryMessenger messenger,
      k_2 renderer,
      n_2 platformViews,
      ThreadHandle textureRegistry) {
    this.context = context;
    this.engine = engine;
    this.messenger = messenger;
    this.renderer = renderer;
    this.platformViews = platformViews;
    this.textureRegistry = textureRegistry;
  }
}
