// Stand-in for the XML binding class that the original generates from the scheduling block schema.
package alma.entity.xmlbinding.schedblock;

import alma.entity.xmlbinding.valuetypes.FrequencyT;

public abstract class AbstractSpectralWindowT {
	private String entityPartId;
	private String name;
	private FrequencyT centerFrequency;
	private String sideBand;
	private Integer associatedSpectralWindowNumberInPair;
	private Boolean useThisSpectralWindow;
	private FrequencyT effectiveBandwidth;
	private Integer effectiveNumberOfChannels;
	private String polnProducts;
	private Integer spectralAveragingFactor;
	private String windowFunction;
	private ChannelAverageRegionT[] channelAverageRegion;

	public String getEntityPartId() {
		return entityPartId;
	}

	public void setEntityPartId(String entityPartId) {
		this.entityPartId = entityPartId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public FrequencyT getCenterFrequency() {
		return centerFrequency;
	}

	public void setCenterFrequency(FrequencyT centerFrequency) {
		this.centerFrequency = centerFrequency;
	}

	public String getSideBand() {
		return sideBand;
	}

	public void setSideBand(String sideBand) {
		this.sideBand = sideBand;
	}

	public Integer getAssociatedSpectralWindowNumberInPair() {
		return associatedSpectralWindowNumberInPair;
	}

	public void setAssociatedSpectralWindowNumberInPair(Integer associatedSpectralWindowNumberInPair) {
		this.associatedSpectralWindowNumberInPair = associatedSpectralWindowNumberInPair;
	}

	public Boolean getUseThisSpectralWindow() {
		return useThisSpectralWindow;
	}

	public void setUseThisSpectralWindow(Boolean useThisSpectralWindow) {
		this.useThisSpectralWindow = useThisSpectralWindow;
	}

	public FrequencyT getEffectiveBandwidth() {
		return effectiveBandwidth;
	}

	public void setEffectiveBandwidth(FrequencyT effectiveBandwidth) {
		this.effectiveBandwidth = effectiveBandwidth;
	}

	public Integer getEffectiveNumberOfChannels() {
		return effectiveNumberOfChannels;
	}

	public void setEffectiveNumberOfChannels(Integer effectiveNumberOfChannels) {
		this.effectiveNumberOfChannels = effectiveNumberOfChannels;
	}

	public String getPolnProducts() {
		return polnProducts;
	}

	public void setPolnProducts(String polnProducts) {
		this.polnProducts = polnProducts;
	}

	public Integer getSpectralAveragingFactor() {
		return spectralAveragingFactor;
	}

	public void setSpectralAveragingFactor(Integer spectralAveragingFactor) {
		this.spectralAveragingFactor = spectralAveragingFactor;
	}

	public String getWindowFunction() {
		return windowFunction;
	}

	public void setWindowFunction(String windowFunction) {
		this.windowFunction = windowFunction;
	}

	/**
	 * The stub hands back the very array given to the setter, or null before any call, so edits to
	 * it show through; the generated binding class copies the elements into its own list on set
	 * and returns a new array, empty when no region was added.
	 */
	public ChannelAverageRegionT[] getChannelAverageRegion() {
		return channelAverageRegion;
	}

	public void setChannelAverageRegion(ChannelAverageRegionT[] channelAverageRegion) {
		this.channelAverageRegion = channelAverageRegion;
	}
}
