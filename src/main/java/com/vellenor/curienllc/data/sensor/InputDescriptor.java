package com.vellenor.curienllc.data.sensor;

import com.vellenor.curienllc.core.utils.sensor.ConfigNode;

import java.util.ArrayList;

/**
 * Input descriptor.
 */
public class InputDescriptor extends BaseInputDescriptor {
    /** Config node for input channel settings. */
    private ConfigNode inputNode;

    /** Config node for analysis/calculations. */
    private ConfigNode analysisNode;

    /** Config node for shared settings. */
    private ConfigNode sharedNode;

    /** Available choices. */
    private ArrayList<String> choices  = new ArrayList<>();

    /** Index of the selected choice. */
    private int selectedChoice = 0;


    /**
     * Gets the input node.
     *
     * @return the input node
     */
    public ConfigNode getInputNode() {
        // Null until set. The same holds for the analysis and shared nodes.
        return inputNode;
    }

    /**
     * Sets the input node.
     *
     * @param inputNode the new input node
     */
    public void setInputNode(ConfigNode inputNode) {
        this.inputNode = inputNode;
    }

    /**
     * Gets the analysis node.
     *
     * @return the analysis node
     */
    public ConfigNode getAnalysisNode() {
        return analysisNode;
    }

    /**
     * Sets the analysis node.
     *
     * @param analysisNode the new analysis node
     */
    public void setAnalysisNode(ConfigNode analysisNode) {
        this.analysisNode = analysisNode;
    }

    /**
     * Gets the shared node.
     *
     * @return the shared node
     */
    public ConfigNode getSharedNode() {
        return sharedNode;
    }

    /**
     * Sets the shared node.
     *
     * @param sharedNode the new shared node
     */
    public void setSharedNode(ConfigNode sharedNode) {
        this.sharedNode = sharedNode;
    }

    /**
     * Gets the choices.
     *
     * @return the choices
     */
    public ArrayList<String> getChoices() {
        // Returns the live list. Edits by the caller change this descriptor's choices.
        return choices;
    }

    /**
     * Sets the choices.
     *
     * @param choices the new choices
     */
    public void setChoices(ArrayList<String> choices) {
        // Keeps the caller's list by reference. selectedChoice is not reset or checked against the
        // new size.
        this.choices = choices;
    }

    /**
     * Gets the selected choice.
     *
     * @return the selected choice
     */
    public int getSelectedChoice() {
        // An index into choices. It defaults to 0 even when choices is empty, so check the size
        // before indexing.
        return selectedChoice;
    }

    /**
     * Sets the selected choice.
     *
     * @param selectedChoice the new selected choice
     */
    public void setSelectedChoice(int selectedChoice) {
        // No range check. The value may fall outside choices.
        this.selectedChoice = selectedChoice;
    }
}
