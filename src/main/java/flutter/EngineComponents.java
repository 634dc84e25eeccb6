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

  public final EngineHost channel;

  public final BinaryMessenger resources;

  public final k_2 renderer;

  /** Platform views controller */
  public final n_2 platformViews;

  public final ThreadHandle textureRegistry;

  /**
   * Stores each argument as given. Sender becomes channel and installer becomes resources, so
   * callers must match arguments by position, not by name.
   */
  public EngineComponents(
      Context context,
      EngineHost sender,
      BinaryMessenger installer,
      k_2 renderer,
      n_2 platformViewsController,
      ThreadHandle textureRegistry) {
    this.context = context;
    this.channel = sender;
    this.resources = installer;
    this.renderer = renderer;
    this.platformViews = platformViewsController;
    this.textureRegistry = textureRegistry;
  }
}
