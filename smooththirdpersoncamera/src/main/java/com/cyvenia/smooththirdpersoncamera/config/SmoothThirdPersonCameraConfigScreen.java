/*
 * Builds a settings screen that edits the config object returned by config.copy() and hands it to
 * SmoothThirdPersonCameraClient.applyConfig only when closed without input errors. The two toggles
 * live in fields and are written back into that object at init, on rebuild and on close, so they
 * survive every rebuild. The limit break toggle and reset replace this screen with a new instance
 * built from the edited object, so edits made so far carry over. In text mode each keystroke
 * updates the object when the text is a finite float, then recomputes hasErrors, which disables
 * Done and the mode toggle.
 */
package com.cyvenia.smooththirdpersoncamera.config;

import com.cyvenia.smooththirdpersoncamera.SmoothThirdPersonCameraClient;

import java.util.Locale;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

/**
 * Settings screen that edits a copy of the config and applies it only when closed with valid
 * input. Toggling limit break mode rebuilds the screen, because it switches between text boxes and
 * sliders.
 */
public final class SmoothThirdPersonCameraConfigScreen extends Screen {
  private final Screen parent;
  /**
   * Every widget reads and writes this object; the caller's config is only read once, in the
   * constructor.
   */
  private final SmoothThirdPersonCameraConfig editingConfig;

  private Button doneButton;
  private Button enabledButton;
  private Button limitBreakButton;

  private EditBox smoothnessBox;
  private EditBox maxDistanceBox;

  /**
   * The toggle fields are the source of truth for both switches; editingConfig's copies are
   * overwritten from them before any rebuild or apply.
   */
  private boolean limitBreakOn;
  private boolean smoothThirdPersonCameraEnabled;
  /**
   * Can only become true in text mode, since recomputeInputState clears it whenever limit break is
   * off.
   */
  private boolean hasErrors;

  public SmoothThirdPersonCameraConfigScreen(Screen parent, SmoothThirdPersonCameraConfig config) {
    // A first open seeds both toggles from the stored config; rebuilds use the private constructor
    // with the toggles as they stand.
    this(parent, config, config.enabled, config.limitBreakMode);
  }

  private SmoothThirdPersonCameraConfigScreen(
      Screen parent,
      SmoothThirdPersonCameraConfig config,
      boolean smoothThirdPersonCameraEnabled,
      boolean limitBreakOn) {
    super(Component.translatable("smooththirdpersoncamera.config.title"));
    this.parent = parent;
    // On a rebuild this receives the previous screen's editingConfig, so unsaved values move into
    // the new screen's object.
    this.editingConfig = config.copy();
    this.smoothThirdPersonCameraEnabled = smoothThirdPersonCameraEnabled;
    this.limitBreakOn = limitBreakOn;
    this.hasErrors = false;
  }

  @Override
  protected void init() {
    // Centres a 200-pixel column, for example width 400 gives x 100 and widgets spanning 100 to
    // 300.
    int x = this.width / 2 - 100;
    int y = this.height / 4;

    editingConfig.enabled = smoothThirdPersonCameraEnabled;
    editingConfig.limitBreakMode = limitBreakOn;

    // Enable/Disable master button
    enabledButton = addRenderableWidget(Button.builder(enabledButtonMessage(), button -> onEnabledButtonPressed())
        .bounds(x, y - 24, 200, 20)
        .build());

    // Top-right limit break toggle button.
    limitBreakButton = addRenderableWidget(Button.builder(limitBreakIconMessage(), button -> onLimitBreakButtonPressed())
        .bounds(this.width - 24, 8, 20, 20)
        .build());

    // Limit break on means free text entry with no range clamp. Off means sliders bounded to
    // 0.10–0.95 and 1.0–50.0.
    if (limitBreakOn) {
      // Free keyboard input instead of range-limited sliders.

      StringWidget smoothnessLabel = addRenderableWidget(new StringWidget(
          88,
          20,
          Component.translatable("smooththirdpersoncamera.config.smoothness"),
          this.font));
      // The label sits 6 pixels below the top of its 20-pixel box.
      smoothnessLabel.setPosition(x, y + 6);

      smoothnessBox = addRenderableWidget(new EditBox(
          this.font,
          x + 92,
          y,
          108,
          20,
          Component.translatable("smooththirdpersoncamera.config.smoothness")));
      // Seeded before the responder is attached, so filling the box does not run validation or
      // write back to the config.
      smoothnessBox.setValue(Float.toString(editingConfig.smoothness));
      smoothnessBox.setResponder(value -> {
        // Blank or unparsable text leaves the last good value in the config, while hasErrors is
        // judged from the box text. Nothing is clamped, so "80" is stored as 80.0.
        validateFloatInput(value, parsed -> editingConfig.smoothness = parsed);
        updateActionButtons();
      });

      StringWidget maxDistanceLabel = addRenderableWidget(new StringWidget(
          88,
          20,
          Component.translatable("smooththirdpersoncamera.config.maxDistance"),
          this.font));
      maxDistanceLabel.setPosition(x, y + 30);

      maxDistanceBox = addRenderableWidget(new EditBox(
          this.font,
          x + 92,
          y + 24,
          108,
          20,
          Component.translatable("smooththirdpersoncamera.config.maxDistance")));
      maxDistanceBox.setValue(Float.toString(editingConfig.maxDistance));
      maxDistanceBox.setResponder(value -> {
        validateFloatInput(value, parsed -> editingConfig.maxDistance = parsed);
        updateActionButtons();
      });

      // The seeded text never went through a responder, so the error state is set here once. A
      // stored NaN becomes the text "NaN" and fails the finite check.
      recomputeInputState();
    } else {
      // Slider inputs always enabled.
      smoothnessBox = null;
      maxDistanceBox = null;
      // Sliders cannot yield unparsable input, so any error left over from text mode is cleared.
      hasErrors = false;

      // The slider clamps the current config value into its range as it is built, so leaving text
      // mode with 80 stores the slider maximum.
      addRenderableWidget(new FloatConfigSlider(
          x,
          y,
          200,
          20,
          Component.translatable("smooththirdpersoncamera.config.smoothness"),
          SmoothThirdPersonCameraConfig.SMOOTHNESS_MIN,
          SmoothThirdPersonCameraConfig.SMOOTHNESS_MAX,
          SmoothThirdPersonCameraConfig.SMOOTHNESS_STEP,
          "%.2f",
          () -> editingConfig.smoothness,
          value -> editingConfig.smoothness = value));

      addRenderableWidget(new FloatConfigSlider(
          x,
          y + 24,
          200,
          20,
          Component.translatable("smooththirdpersoncamera.config.maxDistance"),
          SmoothThirdPersonCameraConfig.MAX_DISTANCE_MIN,
          SmoothThirdPersonCameraConfig.MAX_DISTANCE_MAX,
          SmoothThirdPersonCameraConfig.MAX_DISTANCE_STEP,
          "%.1f",
          () -> editingConfig.maxDistance,
          value -> editingConfig.maxDistance = value));
    }

    // Reset rebuilds even when neither toggle changed, so the new widgets show the default values.
    addRenderableWidget(Button.builder(Component.translatable("smooththirdpersoncamera.config.reset"), button -> {
          editingConfig.resetToDefaults();
          // Reset changes both toggles. The screen is rebuilt, since a change of limitBreakMode
          // needs the matching widget set.
          smoothThirdPersonCameraEnabled = editingConfig.enabled;
          limitBreakOn = editingConfig.limitBreakMode;
          reopenWithCurrentState();
        })
        .bounds(x, this.height - 29, 98, 20)
        .build());

    doneButton = addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, button -> onClose())
        .bounds(x + 102, this.height - 29, 98, 20)
        .build());

    // Runs after Done and the mode toggle exist, since the seeding check in text mode ran before
    // they were created and could not set their active state.
    updateActionButtons();
  }

  @Override
  public void onClose() {
    // With invalid text the close is refused and the screen stays open with the disabled Done
    // button.
    if (hasErrors) {
      return;
    }

    editingConfig.enabled = smoothThirdPersonCameraEnabled;
    editingConfig.limitBreakMode = limitBreakOn;

    // Only this call makes edits take effect; closing with errors returns before reaching it.
    SmoothThirdPersonCameraClient.applyConfig(editingConfig, true);

    // The parent is shown only after the config has been applied.
    if (this.minecraft != null) {
      this.minecraft.setScreenAndShow(parent);
    }
  }

  private void onEnabledButtonPressed() {
    // Only the button label changes; unlike limit break, this toggle needs no rebuild because the
    // widget set stays the same.
    smoothThirdPersonCameraEnabled = !smoothThirdPersonCameraEnabled;
    editingConfig.enabled = smoothThirdPersonCameraEnabled;
    if (enabledButton != null) {
      enabledButton.setMessage(enabledButtonMessage());
    }
  }

  private void onLimitBreakButtonPressed() {
    // Turning limit break off needs no confirmation. Only turning it on asks first.
    if (limitBreakOn) {
      limitBreakOn = false;
      reopenWithCurrentState();
      return;
    }

    // Confirm before enabling limit break mode.
    if (this.minecraft == null) {
      return;
    }

    // The confirm dialog replaces this screen. Declining shows this same instance again with its
    // state unchanged, while accepting rebuilds it in text mode.
    this.minecraft.setScreenAndShow(new ConfirmScreen(
        accepted -> {
          if (this.minecraft == null) {
            return;
          }
          if (accepted) {
            limitBreakOn = true;
            reopenWithCurrentState();
          } else {
            this.minecraft.setScreenAndShow(this);
          }
        },
        Component.translatable("smooththirdpersoncamera.config.limitBreak.warningTitle"),
        Component.translatable("smooththirdpersoncamera.config.limitBreak.warningBody")));
  }

  /**
   * Shows a new instance instead of re-running init on this one, so the chosen mode gets its own
   * widget set built from scratch.
   */
  private void reopenWithCurrentState() {
    if (this.minecraft == null) {
      return;
    }
    // Carry the current toggle state into the freshly built screen.
    editingConfig.enabled = smoothThirdPersonCameraEnabled;
    editingConfig.limitBreakMode = limitBreakOn;
    this.minecraft.setScreenAndShow(new SmoothThirdPersonCameraConfigScreen(parent, editingConfig, smoothThirdPersonCameraEnabled, limitBreakOn));
  }

  /**
   * Shows ✕ while limit break is on, where a press turns it off, and ⚡ while it is off.
   */
  private Component limitBreakIconMessage() {
    // A text glyph instead of an icon asset.
    return Component.literal(limitBreakOn ? "✕" : "⚡");
  }

  private Component enabledButtonMessage() {
    return Component.literal("Smooth Third Person Camera: ")
        .append(smoothThirdPersonCameraEnabled ? CommonComponents.OPTION_ON : CommonComponents.OPTION_OFF);
  }

  /**
   * Checks the text of both boxes rather than the config values, because the config keeps its last
   * good value while a box holds invalid text.
   */
  private void recomputeInputState() {
    if (!limitBreakOn) {
      hasErrors = false;
      return;
    }

    // Null boxes, which only occur in slider mode, count as invalid. That is harmless because this
    // branch needs limit break on.
    boolean smoothnessOk = isValidFloatInput(smoothnessBox == null ? null : smoothnessBox.getValue());
    boolean maxDistanceOk = isValidFloatInput(maxDistanceBox == null ? null : maxDistanceBox.getValue());
    hasErrors = !smoothnessOk || !maxDistanceOk;
  }

  /**
   * Done and the mode toggle are disabled together, so invalid text can neither be applied nor
   * carried into slider mode.
   */
  private void updateActionButtons() {
    recomputeInputState();
    if (doneButton != null) {
      doneButton.active = !hasErrors;
    }
    if (limitBreakButton != null) {
      limitBreakButton.active = !hasErrors;
    }
  }

  /**
   * Writes only finite parses and otherwise does nothing; reporting errors is left to
   * isValidFloatInput through updateActionButtons.
   */
  private void validateFloatInput(String value, FloatConsumer setter) {
    if (value == null || value.isBlank()) {
      return;
    }
    try {
      float parsed = Float.parseFloat(value);
      if (Float.isFinite(parsed)) {
        setter.accept(parsed);
      }
    } catch (NumberFormatException ignored) {
      // Invalid input; button state will disable Done/Icon.
    }
  }

  /**
   * For example "0.5" is valid, while "", "abc", "NaN" and "1e40" are not, because "1e40" parses
   * to float Infinity.
   */
  private static boolean isValidFloatInput(String value) {
    if (value == null || value.isBlank()) {
      return false;
    }
    try {
      float parsed = Float.parseFloat(value);
      return Float.isFinite(parsed);
    } catch (NumberFormatException ignored) {
      return false;
    }
  }

  @FunctionalInterface
  private interface FloatSupplier {
    float get();
  }

  @FunctionalInterface
  private interface FloatConsumer {
    void accept(float value);
  }

  /**
   * Maps its 0..1 knob position linearly onto min..max and snaps every shown or stored value to a
   * multiple of step inside that range.
   */
  private static final class FloatConfigSlider extends AbstractSliderButton {
    private final Component label;
    private final float min;
    private final float max;
    private final float step;
    private final String format;
    private final FloatSupplier getter;
    private final FloatConsumer setter;

    private FloatConfigSlider(
        int x,
        int y,
        int width,
        int height,
        Component label,
        float min,
        float max,
        float step,
        String format,
        FloatSupplier getter,
        FloatConsumer setter) {
      // The initial value is clamped to 0..1. A config value outside the range, for example 80
      // from text mode, puts the slider at its end, and that end is what is saved.
      super(x, y, width, height, CommonComponents.EMPTY, toSliderValue(getter.get(), min, max));
      // Stores the clamped value right away, so the config agrees with the knob even if the slider
      // is never moved.
      setter.accept(Math.max(min, Math.min(max, getter.get())));
      this.label = label;
      this.min = min;
      this.max = max;
      this.step = step;
      this.format = format;
      this.getter = getter;
      this.setter = setter;
      updateMessage();
    }

    @Override
    protected void updateMessage() {
      // The label shows the snapped value, so it matches what applyValue stores.
      float value = toActualValue(this.value, min, max);
      value = snap(value, min, max, step);
      setMessage(label.copy().append(Component.literal(": " + String.format(Locale.ROOT, format, value))));
    }

    @Override
    protected void applyValue() {
      float value = toActualValue(this.value, min, max);
      value = snap(value, min, max, step);
      // Writes the snapped position back so the knob jumps to the step it represents rather than
      // staying between steps.
      this.value = toSliderValue(value, min, max);
      setter.accept(value);
    }

    /**
     * For example min 0.10, max 0.95 and actual 0.5 give 0.4 / 0.85 ≈ 0.47. Results are clamped to
     * 0..1, and an empty or inverted range gives 0.
     */
    private static double toSliderValue(float actual, float min, float max) {
      if (max <= min) {
        return 0.0D;
      }
      double t = (double) (actual - min) / (max - min);
      if (t < 0.0D) {
        return 0.0D;
      }
      if (t > 1.0D) {
        return 1.0D;
      }
      return t;
    }

    /**
     * Not clamped here; callers pass the knob value, which stays in 0..1.
     */
    private static float toActualValue(double slider, float min, float max) {
      return (float) (min + (max - min) * slider);
    }

    /**
     * Steps are counted from zero, not from min, and clamping comes afterwards. For example 0.437
     * with step 0.05 rounds 8.74 to 9 and gives about 0.45, while 1.2 with step 0.5 and min 1.0
     * rounds to 1.0. A non-finite value falls back to min.
     */
    private static float snap(float value, float min, float max, float step) {
      if (!Float.isFinite(value)) {
        value = min;
      }
      if (step > 0.0F) {
        value = Math.round(value / step) * step;
      }
      if (value < min) {
        return min;
      }
      if (value > max) {
        return max;
      }
      return value;
    }
  }
}
