/*
 * Lets a Glazed Lists text filter match search text against a line's title only.
 */
package alma.obsprep.services.experts.spectralline.gui;

import alma.obsprep.services.experts.spectralline.SpectralLine;

import ca.odell.glazedlists.TextFilterator;

import java.util.List;

public class TransitionTitleFilterator implements TextFilterator<SpectralLine> {

  @Override
  public void getFilterStrings(List<String> results, SpectralLine line) {
    results.add(line.getTitle());
  }

}
