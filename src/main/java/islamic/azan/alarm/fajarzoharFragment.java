/*
 * Fragment card that shows a Zohar time passed in by its creator and opens the classzohar screen
 * when its image is tapped.
 */
package islamic.azan.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class fajarzoharFragment extends Fragment {

    ImageView zoharimage;
    TextView zoharClock;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_fajarzohar, container, false);

        zoharimage = rootView.findViewById(R.id.zoharsetting);
        zoharimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent intent = new Intent(getActivity(), classzohar.class);
                startActivity(intent);
            }
        });

        zoharClock = rootView.findViewById(R.id.zoharClock);
        // The fragment must be created with an arguments bundle, or getArguments returns null and
        // this line throws; the text under "name" is shown as given.
        String name = getArguments().getString("name");

        zoharClock.setText(name);
        return rootView;
    }
}
